package app.ui.util

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/** The child view [id], looked up once on first use. */
fun <T : View> View.bindView(id: Int): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { findViewById<T>(id) }

/** The view [id] of the fragment's current view, looked up on each read (the view may be recreated). */
fun <T : View> Fragment.findViewByIdLazy(id: Int): ReadOnlyProperty<Fragment, T> =
    ReadOnlyProperty { fragment, _ -> fragment.requireView().findViewById<T>(id) }

/** Shows [text], or hides the view when there is none. */
fun TextView.setTextOrHide(text: CharSequence?) {
    this.text = text
    isVisible = text != null
}

/** The child view [id], looked up once on first use (a list item's views, as in adapters/LegalAdapter). */
fun <T : View> View.viewBinding(id: Int): Lazy<T> = bindView(id)
