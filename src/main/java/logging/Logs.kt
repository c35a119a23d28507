package logging

import android.util.Log

/**
 * Debug log lines of the payment SDK, each printer bound to one tag.
 */
object Logs {
    fun forTag(tag: String): Printer = Printer(tag)

    class Printer(private val tag: String) {
        fun log(message: String) {
            Log.d(tag, message)
        }
    }
}
