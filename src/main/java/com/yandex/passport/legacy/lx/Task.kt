package com.yandex.passport.legacy.lx

import android.os.Handler
import android.os.Looper
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A piece of blocking [work] run on its own thread once subscribed; its value or error is handed
 * to the subscriber on the main thread unless the returned [Cancellable] was cancelled first.
 */
class Task<T>(private val work: () -> T) {

    fun subscribe(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Cancellable {
        val main = Handler(Looper.getMainLooper())
        val cancelled = AtomicBoolean(false)
        Thread {
            val result = runCatching(work)
            main.post {
                if (!cancelled.get()) result.fold(onSuccess, onError)
            }
        }.start()
        return object : Cancellable {
            override fun cancel() {
                cancelled.set(true)
            }
        }
    }
}
