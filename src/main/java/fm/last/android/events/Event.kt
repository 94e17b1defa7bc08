package fm.last.android.events

import android.content.Intent
import fm.last.android.scrobbler.scrobble.models.Track

sealed class Event {

    /**
     * Currently playing track change event.
     * @property track Track now playing
     * @param source Source media app
     */
    data class NowPlaying(val track: Track, val source: String) : Event()

    /**
     * LastFm Event for the track being loved
     * @property track Track loved
     */
    data class DidLoveTrack(val track: Track) : Event()

    /**
     * LastFm Event for the track being unloved
     * @property track Track unloved
     */
    data class DidUnLoveTrack(val track: Track) : Event()

    /**
     * Request to love or unlove a track
     * @property track Track to be loved
     * @property love True if track is to be loved, false if to be unloved
     */
    data class RequestLoveTrack(val track: Track, val love: Boolean) : Event()

    /**
     * Posted when login is required
     * @property errorCode Error code that caused the request
     */
    data class AuthRequired(val errorCode: Int) : Event()

    /**
     * Posted when a track has been scrobbled
     */
    object TrackScrobbled : Event()

    /**
     * Builds an Intent whose action equals action below. Receivers must read the extras by the
     * keys track, source, love and errorCode.
     */
    fun toIntent(): Intent {
        return when (this) {
            is Event.NowPlaying -> Intent(NOW_PLAYING_CHANGE).apply {
                putExtra("track", track)
                putExtra("source", source)
            }
            is Event.DidLoveTrack -> Intent(DID_LOVE_TRACK).also { it.putExtra("track", track) }
            is Event.DidUnLoveTrack -> Intent(DID_UNLOVE_TRACK).also { it.putExtra("track", track) }
            is Event.RequestLoveTrack -> Intent(REQUEST_LOVE_TRACK).apply {
                putExtra("track", track)
                putExtra("love", love)
            }
            is Event.AuthRequired -> Intent(AUTH_REQUIRED).also { it.putExtra("errorCode", errorCode) }
            is Event.TrackScrobbled -> Intent(TRACK_SCROBBLED)
        }
    }

    /**
     * EventHandler keys listeners and last events by this string, so each subtype needs its own
     * value, matching the action used in toIntent.
     */
    val action: String
        get() = when (this) {
            is Event.NowPlaying -> NOW_PLAYING_CHANGE
            is Event.DidLoveTrack -> DID_LOVE_TRACK
            is Event.DidUnLoveTrack -> DID_UNLOVE_TRACK
            is Event.RequestLoveTrack -> REQUEST_LOVE_TRACK
            is Event.AuthRequired -> AUTH_REQUIRED
            is Event.TrackScrobbled -> TRACK_SCROBBLED
        }

    companion object {
        /**
         * Every action starts with this package prefix, so a broadcast is told apart from other
         * apps' actions.
         */
        private const val prefix = "fm.last.android."

        const val NOW_PLAYING_CHANGE = prefix + "now_playing_change"
        const val DID_LOVE_TRACK = prefix + "did_love_track"
        const val DID_UNLOVE_TRACK = prefix + "did_unlove_track"
        const val REQUEST_LOVE_TRACK = prefix + "request_love_track"
        const val AUTH_REQUIRED = prefix + "auth_required"
        const val TRACK_SCROBBLED = prefix + "track_scrobbled"
    }
}
