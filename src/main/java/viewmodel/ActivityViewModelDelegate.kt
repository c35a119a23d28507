/*
 * Provides an activity property backed by a SettingsViewModel kept in the activity's
 * ViewModelStore. The factory runs only when the store does not yet hold that view model. Each
 * read returns the view model's state() cast unchecked to T.
 */
package viewmodel

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelLazy
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class ActivityViewModelDelegate<T : Any>(
    activity: ComponentActivity,
    factory: () -> T
) : ReadOnlyProperty<ComponentActivity, T> {

    private val factory: () -> T = factory

    private val viewModelLazy: Lazy<SettingsViewModel<*>> =
        ViewModelLazy(
            SettingsViewModel::class,
            { activity.viewModelStore },
            { SimpleViewModelFactory(this.factory) },
            { activity.defaultViewModelCreationExtras }
        )

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: ComponentActivity, property: KProperty<*>): T {
        return viewModelLazy.value.state() as T
    }
}
