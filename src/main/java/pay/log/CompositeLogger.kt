/*
 * Fans each log call out to the platform printer facade, the analytics reporter, an in-memory
 * buffer and then any external loggers, in that order. Each target is asked through its own i
 * check before it gets the call. The buffered entries can be read back through entries.
 */
package pay.log

import app.trace.LogLevel
import com.yandex.plus.log.api.Logger
import log.LogEntry
import log.TaggedLogger
import reporting.Reporter
import java.util.UUID

internal class CompositeLogger(reporter: Reporter, externalLoggers: List<Logger>, logSessionId: UUID) :
    TaggedLogger {
    override val sessionId: UUID = logSessionId

    private val memoryLogger = MemoryLogger()
    private val memoryRecords: List<LogEntry> get() = memoryLogger.records
    /**
     * Built after sessionId and memoryLogger are set, so the reporter gets the session id and
     * entries reads this same buffer instance.
     */
    private val loggers = listOf(
        FacadeLogger(),
        ReporterLogger(reporter = reporter, sessionId = sessionId),
        memoryLogger
    ) + externalLoggers

    override fun i(priority: LogLevel): Boolean = true

    override fun a(priority: LogLevel, tag: String, message: String) =
        loggers.forEach { loggerImpl ->
            if (loggerImpl.i(priority)) loggerImpl.a(priority, tag, message)
        }

    override fun f(priority: LogLevel, tag: String, message: String, error: Throwable?) =
        loggers.forEach { loggerImpl ->
            if (loggerImpl.i(priority)) loggerImpl.f(priority, tag, message, error)
        }

    /**
     * A copy of the memory logger's list, taken under its lock when read.
     */
    override val entries: List<LogEntry>
        get() = memoryRecords

}
