/*
 * Builds a TrackLover with four constructor arguments, each resolved by Koin from its parameter
 * type, so each of those types needs a registered definition.
 */
package fm.last.android.di

import fm.last.android.scrobbler.scrobble.TrackLover
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TrackLoverProvider : (Scope, ParametersHolder) -> TrackLover {
    override fun invoke(scope: Scope, params: ParametersHolder): TrackLover {
        return TrackLover(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
