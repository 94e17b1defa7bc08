package fm.last.android.scrobbler.tracking

import fm.last.android.scrobbler.scrobble.models.Track

/**
 * One track played by one player: dbId is its unique id in the pending queue and the scrobble log,
 * timestamp its start (ms), amountPlayed the time played so far (ms).
 */
data class PlaybackItem(
    val dbId: Long,
    val timestamp: Long,
    val track: Track,
    var amountPlayed: Long = 0L,
)
