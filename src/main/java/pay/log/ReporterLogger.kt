/*
 * Turns each log call into analytics events sent through Reporter under the tag "PlusPayLog".
 * buildParams collects the message, tag, session id, level name, stack trace text and thread name
 * into one map, and the events of that call share it. An ERROR call produces two events, first an
 * ERROR one and then a LOG one; every other level sends only the LOG event.
 */
package pay.log

import android.os.Looper
import app.trace.LogLevel
import app.trace.stackTraceToString
import com.yandex.plus.log.api.Logger
import reporting.AnalyticsEvent
import reporting.Reporter
import java.util.UUID

internal class ReporterLogger(
    private val reporter: Reporter,
    private val sessionId: UUID
) : Logger {

    override fun i(priority: LogLevel): Boolean = true

    override fun a(priority: LogLevel, tag: String, message: String) = f(priority, tag, message, null)

    override fun f(
        priority: LogLevel,
        tag: String,
        message: String,
        error: Throwable?
    ) {
        val params = buildParams(
            tag = tag,
            message = message,
            level = priority,
            error = error
        )

        // Ошибки дополнительно уходят отдельным событием
        if (priority == LogLevel.ERROR) {
            reporter.report(
                event = AnalyticsEvent(
                    kind = AnalyticsEvent.Kind.ERROR,
                    tag = "PlusPayLog",
                    params = params,
                    exception = error
                )
            )
        }
        reporter.report(
            event = AnalyticsEvent(
                kind = AnalyticsEvent.Kind.LOG,
                tag = "PlusPayLog",
                params = params,
                exception = error
            )
        )
    }

    private fun buildParams(
        tag: String,
        message: String,
        level: LogLevel,
        error: Throwable?
    ): Map<String, String> {
        // With no error, the null from let becomes the string "null" through Kotlin's nullable
        // toString, so the error key is always present.
        return mapOf(
            "message" to message,
            "tag" to tag,
            "session_id" to sessionId.toString(),
            "level" to level.name,
            "error" to error?.let { stackTraceToString(it) }.toString(),
            "thread" to currentThreadName()
        )
    }

    private fun currentThreadName(): String {
        val thread = Thread.currentThread()

        // If getMainLooper returns null, the comparison is false and the thread's own name is
        // used; the main thread is always reported as "Main".
        return if (Looper.getMainLooper()?.thread?.id == thread.id) {
            MAIN_THREAD_NAME
        } else {
            thread.name
        }
    }

    private companion object {
        const val MAIN_THREAD_NAME = "Main"
    }

}
