/*
 * Room access to scrobble_log, with queries to add one row, read all rows and delete every row.
 */
package fm.last.android.data.db.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import fm.last.android.data.db.entities.ScrobbleLogEntry

@Dao
interface ScrobbleLogEntryDao {

    @Insert
    fun insert(entry: ScrobbleLogEntry)

    @Query("select * from scrobble_log")
    suspend fun getAll(): List<ScrobbleLogEntry>

    @Query("delete from scrobble_log")
    fun deleteAll()

}
