/*
 * Describes a pending_entry row that flattens a PlaybackItem: its stored id, timestamp and amount
 * played, plus the track's artist, album, title and duration.
 */
package fm.last.android.data.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

import fm.last.android.scrobbler.tracking.PlaybackItem

@Entity(
    tableName = "pending_entry",
)
/**
 * The id is taken from the item and not generated, so two items sharing a dbId collide on insert.
 */
data class PendingPlaybackEntry(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val artist: String,
    val albumArtist: String?,
    var album: String?,
    val track: String,
    val amountPlayed: Long,
    val duration: Long?,
) {
    /**
     * Album and album artist may be null, and duration is nullable, when the track lacks them.
     */
    constructor(item: PlaybackItem) : this(
        id = item.dbId,
        timestamp = item.timestamp,
        artist = item.track.artist,
        albumArtist = item.track.albumArtist,
        album = item.track.album,
        track = item.track.track,
        amountPlayed = item.amountPlayed,
        duration = item.track.duration,
    )
}
