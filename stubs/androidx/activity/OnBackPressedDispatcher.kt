// Stand-in for activity-ktx's OnBackPressedDispatcher.addCallback (androidx.activity:activity-ktx is not served).
package androidx.activity

import androidx.lifecycle.LifecycleOwner

/** Adds a back callback running [onBackPressed]; with an [owner] it lives as long as the owner's lifecycle. */
fun OnBackPressedDispatcher.addCallback(
    owner: LifecycleOwner? = null,
    enabled: Boolean = true,
    onBackPressed: OnBackPressedCallback.() -> Unit,
): OnBackPressedCallback {
    val callback = object : OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() = onBackPressed()
    }
    if (owner != null) addCallback(owner, callback) else addCallback(callback)
    return callback
}
