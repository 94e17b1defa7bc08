/*
 * Builds a NetworkHandler from the Android Application plus a second argument, which Koin resolves
 * by the constructor's parameter type.
 */
package fm.last.android.di

import fm.last.android.scrobbler.NetworkHandler
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NetworkHandlerProvider : (Scope, ParametersHolder) -> NetworkHandler {
    override fun invoke(scope: Scope, params: ParametersHolder): NetworkHandler {
        return NetworkHandler(scope.androidApplication(), scope.get())
    }
}
