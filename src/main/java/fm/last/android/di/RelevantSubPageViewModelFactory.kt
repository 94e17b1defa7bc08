/*
 * Builds a RelevantSubPageViewModel for Koin, resolving its single constructor argument from the
 * scope by type; the parameters holder is ignored.
 */
package fm.last.android.di

import fm.last.android.ui.reports.relevantsubpage.RelevantSubPageViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RelevantSubPageViewModelFactory : (Scope, ParametersHolder) -> RelevantSubPageViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): RelevantSubPageViewModel =
        RelevantSubPageViewModel(
            scope.get()
        )
}
