/*
 * Builds a SettingsViewModel for Koin from one unqualified scope lookup by type; parameters passed
 * at resolution are ignored.
 */
package fm.last.android.di

import fm.last.android.ui.settings.SettingsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SettingsViewModelFactory : (Scope, ParametersHolder) -> SettingsViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): SettingsViewModel =
        SettingsViewModel(scope.get())
}
