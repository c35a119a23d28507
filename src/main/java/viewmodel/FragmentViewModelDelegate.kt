/*
 * Provides a fragment property backed by a SettingsViewModel in the fragment's own ViewModelStore.
 * The view model is created through SimpleViewModelFactory from the given factory, and each read
 * returns its state() cast unchecked to T. The store owner is resolved once and reused for both
 * the store and the creation extras.
 */
package viewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class FragmentViewModelDelegate<T : Any>(
    fragment: Fragment,
    factory: () -> T
) : ReadOnlyProperty<Fragment, T> {

    private val factory: () -> T = factory

    private val viewModelLazy: Lazy<SettingsViewModel<*>>

    init {
        val ownerProducer = { fragment as ViewModelStoreOwner }
        val fragmentViewModelLazy = lazy(LazyThreadSafetyMode.NONE) { ownerProducer() }
        viewModelLazy = fragment.createViewModelLazy(
            SettingsViewModel::class,
            { fragmentViewModelLazy.value.viewModelStore },
            {
                // Extras come from the fragment when it has a default provider factory; otherwise
                // CreationExtras.Empty is passed.
                val owner = fragmentViewModelLazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            },
            { SimpleViewModelFactory(this.factory) }
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // Reading this before the fragment is attached fails, because the fragment's
        // viewModelStore is not available then.
        return viewModelLazy.value.state() as T
    }
}
