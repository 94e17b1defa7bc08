/*
 * Describes a scrobble_log row that records one Scrobble's track fields along with its timestamp
 * and status.
 */
package fm.last.android.data.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

import fm.last.android.scrobbler.scrobble.models.Scrobble

@Entity(tableName = "scrobble_log")
class ScrobbleLogEntry(
    @PrimaryKey val id: Long,
    val timestamp: Int,
    val artist: String,
    val albumArtist: String?,
    val album: String?,
    val track: String,
    val status: Int,
) {
    /**
     * Both the row id and the stored status come from scrobble.status: its dbId becomes the
     * primary key and its errorCode becomes status, so rows with the same dbId collide.
     */
    constructor(scrobble: Scrobble) : this(
        id = scrobble.status.dbId,
        timestamp = scrobble.timestamp,
        artist = scrobble.track.artist,
        albumArtist = scrobble.track.albumArtist,
        album = scrobble.track.album,
        track = scrobble.track.track,
        status = scrobble.status.errorCode
    )
}
