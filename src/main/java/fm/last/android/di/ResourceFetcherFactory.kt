/*
 * Builds a ResourceFetcher from the Android Application held by Koin; androidApplication() throws
 * if Koin was started without an Android context.
 */
package fm.last.android.di

import fm.last.android.ui.utils.ResourceFetcher

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ResourceFetcherFactory : (Scope, ParametersHolder) -> ResourceFetcher {
    override fun invoke(scope: Scope, params: ParametersHolder): ResourceFetcher =
        ResourceFetcher(
            scope.androidApplication()
        )
}
