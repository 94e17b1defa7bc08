/*
 * Room access to pending_entry, with queries to read all rows, insert one row and delete every
 * row.
 */
package fm.last.android.data.db.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import fm.last.android.data.db.entities.PendingPlaybackEntry

@Dao
interface PendingEntriesDao {

    @Query("select * from pending_entry")
    suspend fun getAll(): List<PendingPlaybackEntry>

    /**
     * Uses Room's default ABORT strategy, so inserting an id that already exists throws instead of
     * replacing the row.
     */
    @Insert
    fun insert(entry: PendingPlaybackEntry)

    @Query("delete from pending_entry")
    fun deleteAll()

}
