/*
 * Keeps one process-wide, size-bounded log: append builds a LogEntry outside the lock, then under
 * the lock drops the oldest entries and adds the new one last, so arrival order is kept.
 */
package app.log

import java.util.LinkedList
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

object LogBuffer {
    private val lock: Lock = ReentrantLock()
    private val entries = LinkedList<LogEntry>()
    private var maxSize = 10_000

    // Drops the oldest entries so one more fits under maxSize.
    private fun trim() {
        // With 10_000 entries, one is removed, so the size returns to 10_000 after the add.
        while (entries.size >= maxSize) {
            entries.removeFirst()
        }
    }

    fun append(log: Map<String, Any?>) {
        // A missing key or null value becomes the text "null", since toString is called on Any?.
        val displayLine = LogEntry(
            session_id = log["session_id"].toString(),
            timestamp = log["timestamp"].toString(),
            tag = log["tag"].toString(),
            level = log["level"].toString(),
            raw_level = log["raw_level"].toString(),
            message = log["message"].toString(),
            location = log["location"].toString(),
            function = log["function"].toString(),
            thread = log["thread"].toString(),
            thread_sequence = log["thread_sequence"].toString()
        )

        lock.withLock {
            trim() // this checks INSIDE the lock
            entries.add(displayLine)
        }
    }
}
