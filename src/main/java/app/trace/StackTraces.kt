/*
 * Captures a throwable's full printed stack trace as one string.
 */
package app.trace

import java.io.PrintWriter
import java.io.StringWriter

internal fun Throwable.stackTraceToString(): String {
    val sw = StringWriter(256)
    val pw = PrintWriter(sw, false)
    printStackTrace(pw)
    // The writer was made without autoflush, so this flush is needed.
    pw.flush()
    return sw.toString()
}
