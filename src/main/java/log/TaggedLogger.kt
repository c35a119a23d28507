/*
 * Adds level helpers to Logger. Each takes a LogTags value, turns it into a tag string with
 * tagName and passes the line to f. A null message becomes an empty string, and error lines also
 * carry a request id.
 */
package log

import app.tags.LogTags
import app.trace.LogLevel
import com.yandex.plus.log.api.Logger
import com.apollographql.apollo3.exception.ApolloHttpException
import java.util.UUID

interface TaggedLogger : Logger {
    val entries: MutableList<LogEntry?>?

    val sessionId: UUID?

    fun debug(tag: LogTags, message: String? = null, error: Throwable? = null) {
        f(LogLevel.DEBUG, tagName(tag), message ?: "", error)
    }

    fun verbose(tag: LogTags, message: String? = null, error: Throwable? = null) {
        f(LogLevel.VERBOSE, tagName(tag), message ?: "", error)
    }

    fun error(tag: LogTags, message: String? = null, error: Throwable? = null, requestId: String? = null) {
        // The suffix is always appended, so a missing id reads as ";requestId=null".
        f(LogLevel.ERROR, tagName(tag), "${message ?: ""};requestId=$requestId", error)
    }

    fun info(tag: LogTags, message: String? = null, error: Throwable? = null) {
        f(LogLevel.INFO, tagName(tag), message ?: "", error)
    }

    /** An error line carrying the request id of a failed HTTP call, when the error holds one. */
    fun errorWithRequestId(tag: LogTags, message: String? = null, throwable: Throwable? = null) {
        // Only an ApolloHttpException supplies headers. The first header named X-Request-Id,
        // matched in any letter case, gives the id; otherwise null is passed.
        error(tag, message, throwable, (throwable as? ApolloHttpException)?.headers?.firstOrNull {
            it.name.equals("X-Request-Id", ignoreCase = true)
        }?.value)
    }
}
