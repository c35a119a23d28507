package logs

import android.util.Log

/**
 * Log lines of the payment SDK: a printer per tag, one method per android.util.Log level, each
 * with an optional error.
 */
object Logs {
    fun printer(tag: String): Printer = Printer(tag)

    class Printer(private val tag: String) {
        fun verbose(error: Throwable?, message: String) {
            Log.v(tag, message, error)
        }

        fun debug(error: Throwable?, message: String) {
            Log.d(tag, message, error)
        }

        fun info(error: Throwable?, message: String) {
            Log.i(tag, message, error)
        }

        fun warning(error: Throwable?, message: String) {
            Log.w(tag, message, error)
        }

        fun error(error: Throwable?, message: String) {
            Log.e(tag, message, error)
        }

        fun assert(error: Throwable?, message: String) {
            Log.wtf(tag, message, error)
        }
    }
}
