/*
 * Builds an ArtistsViewModel for Koin; its first argument resolves by type unqualified, its second
 * from the definition qualified as no_cache.
 */
package fm.last.android.di

import fm.last.android.ui.charts.ArtistsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ArtistsViewModelFactory : (Scope, ParametersHolder) -> ArtistsViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ArtistsViewModel =
        ArtistsViewModel(
            scope.get(),
            scope.get(named("no_cache"))
        )
}
