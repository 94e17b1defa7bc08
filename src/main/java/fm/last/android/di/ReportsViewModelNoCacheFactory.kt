/*
 * Builds a ReportsViewModel for Koin where the first argument comes from the definition registered
 * under no_cache, while the other two resolve unqualified by type.
 */
package fm.last.android.di

import fm.last.android.ui.reports.ReportsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ReportsViewModelNoCacheFactory : (Scope, ParametersHolder) -> ReportsViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ReportsViewModel =
        ReportsViewModel(
            scope.get(named("no_cache")),
            scope.get(),
            scope.get()
        )
}
