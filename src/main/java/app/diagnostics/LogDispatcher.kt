/*
 * Writes each message to Android's log, then to every registered sink while holding the list's
 * lock; isLoggable just asks the level itself.
 */
package app.diagnostics

import android.util.Log
import app.log2.LogLevel

object LogDispatcher {

    private val sinks: MutableList<(Int, String, String) -> Unit> = mutableListOf()

    fun isLoggable(minLevel: LogLevel): Boolean {
        return minLevel.isEnabled()
    }

    fun log(priority: Int, tag: String, message: String) {
        Log.println(priority, tag, message)

        synchronized(sinks) {
            for (sink in sinks) {
                sink(priority, tag, message)
            }
        }
    }
}
