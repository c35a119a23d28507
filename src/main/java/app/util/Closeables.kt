/*
 * Closes or cancels while swallowing only IOException or IllegalStateException respectively; any
 * other exception still propagates.
 */
package app.util

import tasks.Tasks
import java.io.Closeable
import java.io.IOException

internal fun Closeable.closeQuietly() {
    try {
        close()
    } catch (e: IOException) {
        // Ignore
    }
}

internal fun Tasks.Task.cancelQuietly() {
    try {
        cancel()
    } catch (e: IllegalStateException) {
        // Ignore
    }
}
