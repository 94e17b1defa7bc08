package fm.last.api;

import java.io.Serializable;

/**
 * Link to the lyrics page of a track.
 */
public class Lyrics implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;

    public Lyrics(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
