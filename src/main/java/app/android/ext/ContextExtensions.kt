/*
 * Finds the Activity behind a Context or View by unwrapping ContextWrapper layers, and picks a
 * coroutine scope tied to that Activity's lifecycle when it has one.
 */
package app.android.ext

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import coroutines.FallbackScope
import kotlinx.coroutines.CoroutineScope

/**
 * Walks baseContext links until an Activity is found, and throws IllegalStateException when the
 * chain ends at a context that is not a wrapper, such as the base of an application context.
 */
fun Context.findActivity(): Activity { return when (this) {
    is Activity -> this
    is ContextWrapper -> {
        var currentContext: Context = this

        while (currentContext is ContextWrapper) {
            if (currentContext is Activity) {
                return currentContext
            }
            currentContext = currentContext.baseContext
        }

        throw IllegalStateException("Unknown view context $currentContext")
    }

    else -> throw IllegalStateException("Unknown view context $this")
} }

fun View.findActivityFromView(): Activity = context.findActivity()

/**
 * Uses FallbackScope when the Activity is not a LifecycleOwner.
 */
fun Activity.getActivityScope(): CoroutineScope {
   return getLifecycleOwner()?.lifecycleScope ?: FallbackScope
}

fun Activity.getLifecycleOwner(): LifecycleOwner? {
    return if (this is LifecycleOwner) {
        this
    } else {
        null
    }
}
