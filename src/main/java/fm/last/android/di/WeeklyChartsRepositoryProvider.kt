/*
 * Builds a WeeklyChartsRepository from two scope dependencies resolved by constructor parameter
 * type; each needs a registered definition, or creation fails here.
 */
package fm.last.android.di

import fm.last.android.data.repositories.weeklycharts.WeeklyChartsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WeeklyChartsRepositoryProvider : (Scope, ParametersHolder) -> WeeklyChartsRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): WeeklyChartsRepository {
        return WeeklyChartsRepository(scope.get(), scope.get());
    }
}
