package app.ui.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlin.properties.ReadOnlyProperty

/** The scope of the fragment's current view; cancelled when the view is destroyed. */
fun Fragment.getViewLifecycleScope(): CoroutineScope = viewLifecycleOwner.lifecycleScope

/** Collects this flow in scope, each value in turn. */
fun <T> Flow<T>.launchCollect(scope: CoroutineScope, action: suspend (T) -> Unit): Job =
    scope.launch { collect { action(it) } }

/** The view with [id] in the fragment's view, looked up once per view (cleared with the view). */
fun <V : View> Fragment.viewBinding(id: Int): ReadOnlyProperty<Fragment, V> {
    val property = LifecycleProperty({ viewLifecycleOwner.lifecycle }) { requireView().findViewById<V>(id) }
    @Suppress("UNCHECKED_CAST")
    return ReadOnlyProperty { thisRef, kProperty -> property.getValue(thisRef, kProperty) as V }
}
