// Stand-in for activity-ktx's viewModels() (androidx.activity:activity-ktx is not served): the activity's own ViewModelProvider.
package androidx.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The activity's view model of type [VM], made on first use and kept across recreation by the activity's store. */
inline fun <reified VM : ViewModel> ComponentActivity.viewModels(): Lazy<VM> =
    lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this)[VM::class.java] }
