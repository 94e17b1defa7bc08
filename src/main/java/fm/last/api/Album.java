package fm.last.api;

import java.io.Serializable;

/**
 * An album; the artist is held by name only.
 */
public class Album implements Serializable {
    private static final long serialVersionUID = 1L;

    private String artist;
    private String title;
    private String mbid;
    private String url;
    private String playcount;
    private ImageUrl[] images;

    public Album(String artist, String title, String mbid, String url, String playcount, ImageUrl[] images) {
        this.artist = artist;
        this.title = title;
        this.mbid = mbid;
        this.url = url;
        this.playcount = playcount;
        this.images = images;
    }

    public String getArtist() {
        return artist;
    }

    public String getTitle() {
        return title;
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
