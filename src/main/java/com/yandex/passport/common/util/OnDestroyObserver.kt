/*
 * A lifecycle observer that runs a caller-supplied callback when its owner reaches ON_DESTROY and
 * ignores every other event.
 */
package com.yandex.passport.common.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class OnDestroyObserver : LifecycleEventObserver {
    /**
     * Must be assigned before ON_DESTROY arrives; otherwise the call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: () -> Unit

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            callback()
        }
    }
}
