/*
 * Gets the LovedTracksDao from whichever LastFmDatabase the scope provides, so the database must
 * be registered for this to resolve.
 */
package fm.last.android.di

import fm.last.android.data.db.LastFmDatabase
import fm.last.android.data.db.daos.LovedTracksDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LovedTracksDaoProvider : (Scope, ParametersHolder) -> LovedTracksDao {
    override fun invoke(scope: Scope, params: ParametersHolder): LovedTracksDao {
        return scope.get<LastFmDatabase>().lovedTracksEntryDao()
    }
}
