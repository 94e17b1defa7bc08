/*
 * Creates the UserService API interface from the default unqualified Retrofit, unlike the reports
 * service, which uses a named instance.
 */
package fm.last.android.di

import fm.last.android.data.repositories.user.UserService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object UserServiceProvider : (Scope, ParametersHolder) -> UserService {
    override fun invoke(scope: Scope, params: ParametersHolder): UserService {
        return scope.get<Retrofit>().create(UserService::class.java);
    }
}
