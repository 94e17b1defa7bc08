/*
 * Describes the loved_track row. It stores one artist and track pair with a status and a love
 * flag, and its extra constructors build that pair from a Track.
 */
package fm.last.android.data.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

import fm.last.android.scrobbler.scrobble.models.Track

@Entity(
    tableName = "loved_track",
)
data class LovedTracksEntry(
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    val artist: String,
    val track: String,
    val status: Int,
    val loved: Boolean = true,
) {
    /**
     * A null id becomes 0, which Room treats as unset, so inserting the entry gets a new generated
     * id; a non-null id targets an existing row.
     */
    constructor(id: Long?, track: Track, status: Int, loved: Boolean = true) : this(
        id = id ?: 0L,
        artist = track.artist,
        track = track.track,
        status = status,
        loved = loved
    )
    
    /**
     * Always uses id 0, so inserting it creates a new row.
     */
    constructor(track: Track, status: Int, loved: Boolean = true) : this(
        id = 0L,
        artist = track.artist,
        track = track.track,
        status = status,
        loved = loved
    )
}
