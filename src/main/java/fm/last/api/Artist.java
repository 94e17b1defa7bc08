package fm.last.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An artist. Built by LastFmServerImpl and the Kotlin mappers, and filled by Gson from the weekly
 * artist chart entries ({"name", "mbid", "url", "playcount", ...}).
 */
public class Artist implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String mbid;
    private String url;
    private String playcount;
    @SerializedName("image")
    private ImageUrl[] images;
    private String listeners;
    private String streamable;
    @SerializedName("ontour")
    private String onTour;
    private String summary;

    public Artist(String name, String mbid, String url, String playcount, ImageUrl[] images,
                  String listeners, String streamable, String onTour, String summary) {
        this.name = name;
        this.mbid = mbid;
        this.url = url;
        this.playcount = playcount;
        this.images = images;
        this.listeners = listeners;
        this.streamable = streamable;
        this.onTour = onTour;
        this.summary = summary;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The play count as the service sends it, a decimal string.
     */
    public String getPlaycount() {
        return playcount;
    }

    public ImageUrl[] getImages() {
        return images;
    }
}
