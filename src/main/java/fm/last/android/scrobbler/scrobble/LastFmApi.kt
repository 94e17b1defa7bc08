/*
 * Each method passes its arguments straight to one static call of the de.umass.lastfm library and
 * returns that call's result. Because the class and its methods are open, any single call can be
 * overridden on its own.
 */
package fm.last.android.scrobbler.scrobble

import de.umass.lastfm.Authenticator
import de.umass.lastfm.PaginatedResult
import de.umass.lastfm.Session
import de.umass.lastfm.Track
import de.umass.lastfm.User
import de.umass.lastfm.scrobble.ScrobbleData
import de.umass.lastfm.scrobble.ScrobbleResult

/**
 * The lastfm-java calls LastFmService makes, as members so that they can be replaced.
 */
open class LastFmApi {
    /**
     * The nullable return types here and in updateNowPlaying and getTrackInfo mean callers must
     * handle a null result.
     */
    open fun getSession(token: String, apiKey: String, secret: String): Session? =
        Authenticator.getSession(token, apiKey, secret)

    open fun updateNowPlaying(data: ScrobbleData, session: Session?): ScrobbleResult? =
        Track.updateNowPlaying(data, session)

    open fun scrobble(data: List<ScrobbleData>, session: Session?): List<ScrobbleResult> =
        Track.scrobble(data, session)

    open fun getTrackInfo(artist: String, track: String, apiKey: String): Track? =
        Track.getInfo(artist, track, apiKey)

    open fun love(artist: String, track: String, session: Session?): de.umass.lastfm.Result =
        Track.love(artist, track, session)

    open fun unlove(artist: String, track: String, session: Session?): de.umass.lastfm.Result =
        Track.unlove(artist, track, session)

    /**
     * Only the session's user name and API key are passed on, not the session itself.
     */
    open fun getRecentTracks(session: Session): PaginatedResult<Track> =
        User.getRecentTracks(session.username, session.apiKey)
}
