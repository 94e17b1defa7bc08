/*
 * Builds a ReportsViewModel for Koin with all three constructor arguments resolved from the scope
 * by type, unqualified; params is unused.
 */
package fm.last.android.di

import fm.last.android.ui.reports.ReportsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReportsViewModelFactory : (Scope, ParametersHolder) -> ReportsViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ReportsViewModel =
        ReportsViewModel(
            scope.get(),
            scope.get(),
            scope.get()
        )
}
