/*
 * Pairs a track with its scrobble timestamp and status, and can be rebuilt from a stored log
 * entry, keeping that entry's status and id.
 */
package fm.last.android.scrobbler.scrobble.models

import fm.last.android.data.db.entities.ScrobbleLogEntry
import fm.last.android.scrobbler.scrobble.LastFmService

/**
 * Without an explicit status, ERROR_NO_ERROR is used.
 */
data class Scrobble(val track: Track, val timestamp: Int, val status: ScrobbleStatus = ScrobbleStatus(LastFmService.ERROR_NO_ERROR)) {
    constructor(entry: ScrobbleLogEntry) : this(
        Track(entry),
        entry.timestamp,
        ScrobbleStatus(entry.status, entry.id),
    )
}
