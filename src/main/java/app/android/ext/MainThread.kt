/*
 * Exposes the main looper's thread and fails at initialization when there is no main looper.
 */
package app.android.ext

import android.os.Handler
import android.os.Looper

private val mainHandler = Handler(Looper.getMainLooper())
private val mainLooper =
    Looper.getMainLooper() ?: error("No main looper")
val mainThread: Thread = mainLooper.thread
