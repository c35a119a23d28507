package viewmodel

import androidx.lifecycle.ViewModel

/** Keeps one value (a scenario's component) in an owner's ViewModelStore, so it outlives recreation. */
internal class SettingsViewModel<T : Any>(private val value: T) : ViewModel() {
    fun state(): T = value
}
