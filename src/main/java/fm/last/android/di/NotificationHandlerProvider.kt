/*
 * Builds a NotificationHandler from the Android Application alone, so Koin must have been started
 * with an Android context.
 */
package fm.last.android.di

import fm.last.android.scrobbler.NotificationHandler
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NotificationHandlerProvider : (Scope, ParametersHolder) -> NotificationHandler {
    override fun invoke(scope: Scope, params: ParametersHolder): NotificationHandler {
        return NotificationHandler(scope.androidApplication())
    }
}
