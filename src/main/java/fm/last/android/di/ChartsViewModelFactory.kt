/*
 * Builds a ChartsViewModel for Koin; the first argument comes from the unqualified definition, the
 * second from the one named no_cache.
 */
package fm.last.android.di

import fm.last.android.ui.charts.ChartsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ChartsViewModelFactory : (Scope, ParametersHolder) -> ChartsViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ChartsViewModel =
        ChartsViewModel(
            scope.get(),
            scope.get(named("no_cache"))
        )
}
