package log

import app.tags.LogTags
import app.trace.LogLevel
import com.yandex.plus.log.api.Logger
import java.util.UUID

internal interface TaggedLogger : Logger {
    val entries: MutableList<LogEntry?>?

    val sessionId: UUID?

    fun debug(tag: LogTags, message: String? = null, error: Throwable? = null) {
        f(LogLevel.DEBUG, tagName(tag), message ?: "", error)
    }

    fun verbose(tag: LogTags, message: String? = null, error: Throwable? = null) {
        f(LogLevel.VERBOSE, tagName(tag), message ?: "", error)
    }

    fun error(tag: LogTags, message: String? = null, error: Throwable? = null, requestId: String? = null) {
        // The requestId suffix is always appended. A null id prints "requestId=null", and a null
        // message leaves the text starting with the semicolon.
        f(LogLevel.ERROR, tagName(tag), "${message ?: ""};requestId=$requestId", error)
    }

    fun info(tag: LogTags, message: String? = null, error: Throwable? = null) {
        f(LogLevel.INFO, tagName(tag), message ?: "", error)
    }
}
