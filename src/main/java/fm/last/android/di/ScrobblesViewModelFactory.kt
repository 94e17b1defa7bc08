/*
 * Builds a ScrobblesViewModel for Koin, resolving both constructor arguments from the scope by
 * type; the parameters holder is not read.
 */
package fm.last.android.di

import fm.last.android.ui.scrobbles.ScrobblesViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ScrobblesViewModelFactory : (Scope, ParametersHolder) -> ScrobblesViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ScrobblesViewModel =
        ScrobblesViewModel(
            scope.get(),
            scope.get()
        )
}
