/*
 * Keeps the newest log entries in memory and drops the oldest once MEMORY_LOG_SIZE is reached;
 * writes and snapshot reads share one lock.
 */
package pay.log

import app.trace.LogLevel
import com.yandex.plus.log.api.Logger
import log.LogEntry
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Кэш логов в организации кольцевого буфера.
 */
internal class MemoryLogger: Logger {
    private val sequence = AtomicInteger(0)
    private val lock: Lock = ReentrantLock()
    private val entries = LinkedList<LogEntry>()
    val records: List<LogEntry> get() = lock.withLock { entries.toList() }

    override fun i(priority: LogLevel): Boolean = true

    override fun a(priority: LogLevel, tag: String, message: String) = f(priority, tag, message, null)

    override fun f(priority: LogLevel, tag: String, message: String, error: Throwable?) {
        // The number is taken before the lock, so under concurrent calls the list order and the
        // number order can differ.
        val entry = LogEntry(sequence.incrementAndGet(), priority, tag, message, error)
        lock.withLock {
            // At 10,000 entries, one entry is removed from the head before the new one is added,
            // so the size stays at 10,000.
            while (entries.size >= MEMORY_LOG_SIZE) {
                entries.remove()
            }
            entries.add(entry)
        }
    }

    private companion object {
        private const val MEMORY_LOG_SIZE = 10_000
    }
}
