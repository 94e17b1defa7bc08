/*
 * Assembles the Retrofit client for the 2.0 web service. It builds an HTTP client from
 * getHttpClient with the TestingHandler host interceptor and a SignatureInterceptor, and a
 * converter from the scope's Gson, so the custom deserializers apply to response bodies.
 */
package fm.last.android.di

import com.google.gson.Gson
import fm.last.android.data.repositories.interceptors.SignatureInterceptor
import fm.last.android.ui.reports.testing.TestingHandler
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object LastFmRetrofitProvider : (Scope, ParametersHolder) -> Retrofit {
    override fun invoke(scope: Scope, params: ParametersHolder): Retrofit {
        // The base URL ends in a slash, which Retrofit requires so that relative endpoint paths
        // resolve under /2.0/.
        return Retrofit
            .Builder()
            .baseUrl("https://ws.audioscrobbler.com/2.0/")
            .client(
                getHttpClient(
                    scope.androidContext(),
                    listOf(scope.get<TestingHandler>().hostInterceptor, SignatureInterceptor())
                )
            )
            .addConverterFactory(GsonConverterFactory.create(scope.get<Gson>()))
            .build()
    }
}
