package com.yandex.plus.dailyquests.internal.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

internal class ProcessLifecycleObserver : DefaultLifecycleObserver {

    /**
     * Both lateinit fields must be assigned before onStart runs, or reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var lifecycle: Lifecycle
    lateinit var continuation: CancellableContinuation<Unit>

    override fun onStart(owner: LifecycleOwner) {
        // Detach from the lifecycle and resume the waiting coroutine if it is still active
        lifecycle.removeObserver(this)
        if (continuation.isActive) {
            continuation.resume(Unit)
        }
    }
}
