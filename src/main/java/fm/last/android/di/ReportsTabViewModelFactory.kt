/*
 * Builds a ReportsTabViewModel for Koin by resolving both constructor arguments from the scope by
 * type, without qualifiers or parameters.
 */
package fm.last.android.di

import fm.last.android.ui.reports.ReportsTabViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReportsTabViewModelFactory : (Scope, ParametersHolder) -> ReportsTabViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ReportsTabViewModel =
        ReportsTabViewModel(
            scope.get(),
            scope.get()
        )
}
