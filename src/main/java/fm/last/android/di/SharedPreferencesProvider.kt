/*
 * Supplies the SharedPreferences file named "fm.last.android.prefs" in private mode. Every
 * consumer that resolves SharedPreferences therefore reads and writes the same file.
 */
package fm.last.android.di

import android.content.Context
import android.content.SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SharedPreferencesProvider : (Scope, ParametersHolder) -> SharedPreferences {
    override fun invoke(scope: Scope, params: ParametersHolder): SharedPreferences {
        return scope.androidApplication().getSharedPreferences("fm.last.android.prefs", Context.MODE_PRIVATE)
    }
}
