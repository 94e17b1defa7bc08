/*
 * Builds an AlbumsViewModel for Koin from two scope lookups: the unqualified definition first,
 * then the one registered under the no_cache qualifier.
 */
package fm.last.android.di

import fm.last.android.ui.charts.AlbumsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object AlbumsViewModelFactory : (Scope, ParametersHolder) -> AlbumsViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): AlbumsViewModel =
        AlbumsViewModel(
            scope.get(),
            scope.get(named("no_cache"))
        )
}
