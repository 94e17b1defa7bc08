/*
 * Builds a TracksViewModel for Koin from two scope lookups: the unqualified definition first, then
 * the one qualified as no_cache.
 */
package fm.last.android.di

import fm.last.android.ui.charts.TracksViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object TracksViewModelFactory : (Scope, ParametersHolder) -> TracksViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): TracksViewModel =
        TracksViewModel(
            scope.get(),
            scope.get(named("no_cache"))
        )
}
