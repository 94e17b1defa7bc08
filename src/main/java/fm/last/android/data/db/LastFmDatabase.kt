/*
 * Defines the app's Room database of pending plays, scrobble log rows and loved tracks. One shared
 * instance is built on first request, and each table is reached through its DAO accessor.
 */
package fm.last.android.data.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import fm.last.android.data.db.daos.LovedTracksDao
import fm.last.android.data.db.daos.PendingEntriesDao
import fm.last.android.data.db.daos.ScrobbleLogEntryDao
import fm.last.android.data.db.entities.LovedTracksEntry
import fm.last.android.data.db.entities.PendingPlaybackEntry
import fm.last.android.data.db.entities.ScrobbleLogEntry

@Database(
    entities = [PendingPlaybackEntry::class, ScrobbleLogEntry::class, LovedTracksEntry::class],
    version = 20,
)
abstract class LastFmDatabase : RoomDatabase() {
    abstract fun pendingEntriesDao(): PendingEntriesDao
    abstract fun scrobbleEntriesDao(): ScrobbleLogEntryDao
    abstract fun lovedTracksEntryDao(): LovedTracksDao

    /**
     * Empties only the pending and scrobble log tables; loved_track rows are kept. The DAO deletes
     * are not suspend functions, so callers must run this off the main thread.
     */
    fun clear() {
        pendingEntriesDao().deleteAll()
        scrobbleEntriesDao().deleteAll()
    }

    companion object {
        private var instance: LastFmDatabase? = null

        /**
         * Synchronized, so concurrent first calls build one database. When the stored schema
         * version differs from 20 and no migration is given, fallbackToDestructiveMigration drops
         * and recreates the tables, which loses their rows.
         */
        @Synchronized
        fun getInstance(context: Context) =
            instance ?: Room.databaseBuilder(
                context,
                LastFmDatabase::class.java,
                "lastfm-db",
            )
                .fallbackToDestructiveMigration().build()
                .also { instance = it }
    }
}
