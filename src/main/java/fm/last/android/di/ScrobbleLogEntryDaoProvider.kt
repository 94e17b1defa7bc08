/*
 * Gets the ScrobbleLogEntryDao from the scope's LastFmDatabase through scrobbleEntriesDao. The
 * database definition must be registered for this to resolve.
 */
package fm.last.android.di

import fm.last.android.data.db.LastFmDatabase
import fm.last.android.data.db.daos.ScrobbleLogEntryDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScrobbleLogEntryDaoProvider : (Scope, ParametersHolder) -> ScrobbleLogEntryDao {
    override fun invoke(scope: Scope, params: ParametersHolder): ScrobbleLogEntryDao {
        return scope.get<LastFmDatabase>().scrobbleEntriesDao()
    }
}
