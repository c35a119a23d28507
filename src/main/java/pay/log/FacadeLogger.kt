/*
 * Prints each log line through the "PlusPay" printer of Logs as "[tag] message". It picks the
 * printer method that matches the level and passes the error along, which may be null; a routes
 * here with no error.
 */
package pay.log

import app.trace.LogLevel
import com.yandex.plus.log.api.Logger
import logs.Logs

internal class FacadeLogger : Logger {

    override fun i(priority: LogLevel): Boolean = true

    override fun a(priority: LogLevel, tag: String, message: String) =
        f(priority, tag, message, null)

    override fun f(priority: LogLevel, tag: String, message: String, error: Throwable?) {
        val msg = "[$tag] $message"
        val l = Logs.printer("PlusPay")
        when (priority) {
            LogLevel.VERBOSE -> l.verbose((error), msg)
            LogLevel.DEBUG -> l.debug((error), msg)
            LogLevel.INFO -> l.info((error), msg)
            LogLevel.WARNING -> l.warning((error), msg)
            LogLevel.ERROR -> l.error((error), msg)
            LogLevel.ASSERT -> l.assert((error), msg)
        }
    }

}
