package fm.last.api;

import java.io.Serializable;

/**
 * A track as the Java screens and the response cache use it.
 */
public class TrackOld implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String mbid;
    private String url;
    private String duration;
    private String streamable;
    private String listeners;
    private String playcount;
    private Artist artist;
    private Album album;
    private ImageUrl[] images;
    private String date;
    private String nowPlaying;
    private Lyrics lyrics;
    private boolean loved;

    /**
     * @param date       time of the scrobble in unix seconds, as text
     * @param nowPlaying "true" when the track is playing now
     */
    public TrackOld(String id, String name, String mbid, String url, String duration,
                    String streamable, String listeners, String playcount, Artist artist,
                    Album album, ImageUrl[] images, String date, String nowPlaying,
                    Lyrics lyrics, boolean loved) {
        this.id = id;
        this.name = name;
        this.mbid = mbid;
        this.url = url;
        this.duration = duration;
        this.streamable = streamable;
        this.listeners = listeners;
        this.playcount = playcount;
        this.artist = artist;
        this.album = album;
        this.images = images;
        this.date = date;
        this.nowPlaying = nowPlaying;
        this.lyrics = lyrics;
        this.loved = loved;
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

    public Artist getArtist() {
        return artist;
    }

    public Album getAlbum() {
        return album;
    }

    public ImageUrl[] getImages() {
        return images;
    }

    /**
     * Unix seconds as text; null or "" for a track playing now.
     */
    public String getDate() {
        return date;
    }

    public String getNowPlaying() {
        return nowPlaying;
    }

    public Lyrics getLyrics() {
        return lyrics;
    }
}
