/*
 * These are entry points for property delegation, such as val state by fragmentViewModels { ... }.
 * Each returns a delegate that keeps the factory's result in a SettingsViewModel owned by the
 * activity or fragment.
 */
package viewmodel

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

public fun <T : Any> ComponentActivity.activityViewModels(
    factory: () -> T
): ReadOnlyProperty<ComponentActivity, T> =
    ActivityViewModelDelegate(this@activityViewModels, factory)

public fun <T : Any> Fragment.fragmentViewModels(
    factory: () -> T
): ReadOnlyProperty<Fragment, T> =
    FragmentViewModelDelegate(this@fragmentViewModels, factory)
