package app.log

import android.util.Log

/** The pay SDK's own log lines, tagged by category, to the system log. */
object Log2 {
    fun info(category: LogCategory, message: String) {
        Log.i(category.name, message)
    }

    fun error(category: LogCategory, message: String) {
        Log.e(category.name, message)
    }
}
