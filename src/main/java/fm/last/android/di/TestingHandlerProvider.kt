/*
 * Builds a TestingHandler from one argument, which Koin resolves by the constructor's parameter
 * type.
 */
package fm.last.android.di

import fm.last.android.ui.reports.testing.TestingHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TestingHandlerProvider : (Scope, ParametersHolder) -> TestingHandler {
    override fun invoke(scope: Scope, params: ParametersHolder): TestingHandler{
        return TestingHandler(scope.get())
    }
}
