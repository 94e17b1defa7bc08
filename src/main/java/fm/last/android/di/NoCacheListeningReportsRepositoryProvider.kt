/*
 * Wires a ListeningReportsRepository like the default provider does, except that its Retrofit
 * comes from the "reports_no_cache" qualifier. The two repositories therefore differ only in that
 * network client. Both share the same LastFmService, SharedPreferences and TestingHandler.
 */
package fm.last.android.di

import android.content.SharedPreferences
import fm.last.android.data.repositories.listeningreports.ListeningReportsRepository
import fm.last.android.scrobbler.scrobble.LastFmService
import fm.last.android.ui.reports.testing.TestingHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object NoCacheListeningReportsRepositoryProvider : (Scope, ParametersHolder) -> ListeningReportsRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): ListeningReportsRepository {
        // If no Retrofit is registered under this name, Koin throws here instead of falling back
        // to the default instance.
        val retrofit = scope.get<Retrofit>(qualifier = named("reports_no_cache"))
        val service = scope.get<LastFmService>()
        val handler = scope.get<TestingHandler>()
        val preferences = scope.get<SharedPreferences>()
        return ListeningReportsRepository(
            retrofit,
            service,
            preferences,
            handler
        )
    }
}
