/*
 * Builds a ReportSubpageViewModel for Koin; each of its three constructor arguments is resolved
 * from the scope by type, and params is unused.
 */
package fm.last.android.di

import fm.last.android.ui.subreport.ReportSubpageViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReportSubpageViewModelFactory : (Scope, ParametersHolder) -> ReportSubpageViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ReportSubpageViewModel =
        ReportSubpageViewModel(
            scope.get(),
            scope.get(),
            scope.get()
        )
}
