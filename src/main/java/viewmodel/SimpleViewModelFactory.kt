/*
 * Ignores the requested class and always builds a SettingsViewModel around a fresh factory()
 * result, cast unchecked to the requested type.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class SimpleViewModelFactory<T : Any>(
    factory: () -> T
) : ViewModelProvider.Factory {

    private val factory: () -> T = factory

    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
        return SettingsViewModel(factory()) as VM
    }
}
