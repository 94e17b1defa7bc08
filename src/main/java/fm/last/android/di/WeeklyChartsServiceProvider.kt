/*
 * Creates the WeeklyChartsService API interface as a Retrofit dynamic proxy over the default
 * unqualified Retrofit, so it shares that instance's base URL, HTTP client and converter.
 */
package fm.last.android.di

import fm.last.android.data.repositories.weeklycharts.WeeklyChartsService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object WeeklyChartsServiceProvider : (Scope, ParametersHolder) -> WeeklyChartsService {
    override fun invoke(scope: Scope, params: ParametersHolder): WeeklyChartsService {
        return scope.get<Retrofit>().create(WeeklyChartsService::class.java);
    }
}
