package fm.last.android.scrobbler.tracking

import fm.last.android.scrobbler.scrobble.models.Track
import kotlinx.coroutines.Job

/**
 * One track played by one player: dbId is its unique id in the pending queue and the scrobble log,
 * timestamp its start (ms), amountPlayed the time played so far (ms).
 */
data class PlaybackItem(
    val dbId: Long,
    var timestamp: Long,
    val track: Track,
    var amountPlayed: Long = 0L,
) {
    /** Elapsed realtime when the current play started; null while not playing. */
    var playingSince: Long? = null
    var nowPlayingSent = false
    var queued = false
    /** Fires when the scrobble point is reached while playing. */
    var check: Job? = null
}
