// Stand-in for activity-ktx's viewModels() (androidx.activity:activity-ktx is not served): the activity's own ViewModelProvider.
package androidx.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The activity's view model of type [VM], made on first use (by [factoryProducer]'s factory when
 * given) and kept across recreation by the activity's store.
 */
inline fun <reified VM : ViewModel> ComponentActivity.viewModels(
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null,
): Lazy<VM> =
    lazy(LazyThreadSafetyMode.NONE) {
        val factory = factoryProducer?.invoke()
        (if (factory != null) ViewModelProvider(this, factory) else ViewModelProvider(this))[VM::class.java]
    }
