package fm.last.api;

import java.io.Serializable;

/**
 * An upcoming event of an artist; the now-playing screen only counts them.
 */
public class Event implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String url;

    public Event(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
