/*
 * Creates the ListeningReportService API interface from the Retrofit registered under the
 * "reports" qualifier, not from the default unqualified instance.
 */
package fm.last.android.di

import fm.last.android.data.repositories.listeningreports.ListeningReportService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object ListeningReportServiceProvider : (Scope, ParametersHolder) -> ListeningReportService {
    override fun invoke(scope: Scope, params: ParametersHolder): ListeningReportService {
        return scope.get<Retrofit>(qualifier = named("reports")).create(ListeningReportService::class.java)
    }
}
