/*
 * Builds a UserRepository whose three constructor arguments Koin resolves by parameter type; each
 * type must have a definition in the scope, or creation fails.
 */
package fm.last.android.di

import fm.last.android.data.repositories.user.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserRepositoryProvider : (Scope, ParametersHolder) -> UserRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): UserRepository {
        return UserRepository(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
