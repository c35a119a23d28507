/*
 * Keeps an in-memory list of gzipped metric logs and mirrors it to a LogStorage. Each log is
 * paired with a SHA-1 of its raw data and a timestamp in seconds. Logs are appended by addLog, and
 * stageNextLog picks the newest one for upload. Its data and hash can then be read until
 * discardStagedLog removes it. loadLogs fills the empty list from storage, and persistLogs writes
 * back only the newest logs that meet the count and byte minimums, dropping oversized ones and
 * recording metrics for every log it leaves out.
 */
package com.yandex.pulse.metrics

internal open class PersistentLogStore(
    private val prefAccessor: LogStorage,
    private val minLogCount: Int,
    private val minLogBytes: Int,
    maxLogSize: Int
) : LogStore() {
    private val logs = ArrayList<SampleEntryProto>()
    /**
     * Index of the staged entry in logs, or -1 when none is staged; addLog appends at the end, so
     * it never shifts this index.
     */
    private var stagedLogIndex = -1

    // Zero means no limit on the size of a single log.
    private val maxLogSize =
        if (maxLogSize == 0) Int.MAX_VALUE else maxLogSize

    open fun discardStagedLog() {
        check(hasStagedLog()) { "No staged log to discard" }
        logs.removeAt(stagedLogIndex)
        stagedLogIndex = -1
    }

    open fun hasStagedLog() = stagedLogIndex != -1

    override fun hasUnsentLogs(): Boolean {
        return logCount > 0
    }

    override fun loadLogs() {
        val logs = prefAccessor.readLogs()
        if (logs == null) {
            LogStoreMetrics.recordLogReadStatus(1)
        } else {
            assert(this.logs.isEmpty())
            this.logs.addAll(logs.copyOf())
            LogStoreMetrics.recordLogReadStatus(0)
        }
    }

    override fun persistLogs() {
        /*
         * Keep the newest logs until both minLogCount and minLogBytes are reached;
         * the older logs at the front are dropped.
         */
        var logCountRemaining = 0
        var bytesLeft = 0
        val validLogs: MutableList<SampleEntryProto> = java.util.ArrayList()
        var firstLogIndex = logCount
        // Walks backwards from the newest log; e.g. with minLogCount 2, minLogBytes 100 and sizes
        // [50, 60, 70], it counts 70, then 60 (130 bytes, 2 logs), and stops at index 1, so the
        // first log is dropped.
        while (firstLogIndex > 0) {
            val sizeOfLog: Int = logs[firstLogIndex - 1].key.size
            if (bytesLeft >= minLogBytes && logCountRemaining >= minLogCount) {
                break
            }

            // Oversized logs do not count towards the limits.
            if (sizeOfLog <= maxLogSize) {
                bytesLeft += sizeOfLog
                logCountRemaining += 1
            }
            firstLogIndex--
        }
        // Logs dropped from the front are counted as discarded too.
        var discardedLogCount = firstLogIndex
        for (i in firstLogIndex until logCount) {
            val sizeOfLog: Int = logs[i].key.size
            if (sizeOfLog > maxLogSize) {
                LogStoreMetrics.recordDroppedLogSize(sizeOfLog)
                discardedLogCount += 1
                continue
            }
            validLogs.add(logs[i])
        }
        if (discardedLogCount > 0) {
            LogStoreMetrics.recordDroppedLogsCount(discardedLogCount)
        }
        if (validLogs.isEmpty()) {
            // With nothing left to keep, storage is written with null rather than an empty array.
            prefAccessor.writeLogs(null)
            return
        }
        prefAccessor.writeLogs(validLogs.toTypedArray())
    }

    final override val logCount: Int
        get() = logs.size

    override fun stageNextLog() {
        check(logCount != 0) {
            "No logs to stage."
        }
        assert(!hasStagedLog())
        // The newest log is staged, so uploads go newest first.
        stagedLogIndex = logCount - 1
        assert(hasStagedLog())
    }

    override fun getStagedLogData(): ByteArray {
        assert(hasStagedLog())
        return logs[stagedLogIndex].key
    }

    override fun getStagedLogHash(): ByteArray {
        assert(hasStagedLog())
        return logs[stagedLogIndex].value
    }

    final override fun addLog(logData: ByteArray) {
        val entry =
            SampleEntryProto()
        // The entry's key is the compressed log, its value the hash, which covers the uncompressed data.
        entry.key = Gzip.gzip(logData)
        entry.value = DigestUtil.sha1(logData)
        entry.timestamp = System.currentTimeMillis() / 1000
        logs.add(entry)

        LogStoreMetrics.recordLogSize(entry.key.size, logData.size)
    }

    interface LogStorage {
        fun writeLogs(logs: Array<SampleEntryProto>?)
        fun readLogs(): Array<SampleEntryProto>?
    }
}
