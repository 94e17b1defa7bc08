/*
 * Wires a ListeningReportsRepository from four scope dependencies and uses the default unqualified
 * Retrofit. The no-cache provider builds the same type but swaps in the "reports_no_cache"
 * Retrofit.
 */
package fm.last.android.di

import android.content.SharedPreferences
import fm.last.android.data.repositories.listeningreports.ListeningReportsRepository
import fm.last.android.scrobbler.scrobble.LastFmService
import fm.last.android.ui.reports.testing.TestingHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object ListeningReportsRepositoryProvider : (Scope, ParametersHolder) -> ListeningReportsRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): ListeningReportsRepository {
        val retrofit = scope.get<Retrofit>()
        val service = scope.get<LastFmService>()
        val handler = scope.get<TestingHandler>()
        val preferences = scope.get<SharedPreferences>()
        // The arguments go in as retrofit, service, preferences, handler, which is not the order
        // they are fetched above; the constructor takes them by position, so keep this order.
        return ListeningReportsRepository(
            retrofit,
            service,
            preferences,
            handler
        )
    }
}
