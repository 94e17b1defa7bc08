package fm.last.api;

import java.io.IOException;

/**
 * Synchronous calls to the web service; run them off the main thread.
 * A WSError carries an error the service answered, an IOException a failed connection.
 */
public interface LastFmServer {

    /**
     * track.getInfo. An empty mbid is not sent.
     */
    TrackOld getTrackInfo(String artist, String track, String mbid) throws WSError, IOException;

    /**
     * artist.getEvents; an empty array when the artist has none.
     */
    Event[] getArtistEvents(String artist) throws WSError, IOException;

    /**
     * artist.getInfo. Null or empty mbid, lang and username are not sent.
     */
    Artist getArtistInfo(String artist, String mbid, String lang, String username) throws WSError, IOException;

    /**
     * user.getRecentTracks, newest first; a track playing now comes first with getNowPlaying() "true".
     */
    TrackOld[] getUserRecentTracks(String user, String nowplaying, int limit) throws WSError, IOException;
}
