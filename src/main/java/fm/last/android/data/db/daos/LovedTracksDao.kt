/*
 * Room access to loved_track rows: saving an entry, looking up one artist and track pair, and
 * listing rows by love flag that still need sending.
 */
package fm.last.android.data.db.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import fm.last.android.data.db.entities.LovedTracksEntry

@Dao
interface LovedTracksDao {

    /**
     * REPLACE takes effect only when the id already exists; an entry with id 0 gets a newly
     * generated id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(track: LovedTracksEntry)

    /**
     * Returns null when nothing matches; if several rows match, Room returns the first.
     */
    @Query("select * from loved_track where track = :track and artist = :artist")
    suspend fun getLovedTrack(artist: String, track: String): LovedTracksEntry?

    @Query("select * from loved_track where status not in (:errorCodes) and loved = :toLove")
    suspend fun getPending(errorCodes: List<Int>, toLove: Boolean): List<LovedTracksEntry>

}
