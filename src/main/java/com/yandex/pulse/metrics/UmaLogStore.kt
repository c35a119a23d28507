/*
 * Wraps two persistent log queues, initial and ongoing, behind the LogStore interface. Each queue
 * saves through a listener that reads and writes its own log array in MetricsState and then saves
 * the state. Staging, reading and trimming check the initial store first and fall back to the
 * ongoing store. Only the ongoing store receives maxLogSize. Logs must be loaded by start before
 * persistLogs writes anything.
 */
package com.yandex.pulse.metrics

internal class UmaLogStore(state: MetricsState, maxLogSize: Int) : LogStore() {
    private val initialStore: PersistentLogStore
    private val ongoingStore: PersistentLogStore
    private var started: Boolean = false

    init {
        initialStore = PersistentLogStore(InitialStoreListener(state),
                20,
                300000,
                0)
        ongoingStore = PersistentLogStore(OngoingStoreListener(state),
                8,
                300000,
                maxLogSize)
    }

    /**
     * Drops the staged log of the initial store if it has one, otherwise the ongoing store's.
     */
    override fun trimLogs() {
        assert(hasUnsentLogs())
        if (initialStore.hasStagedLog()) {
            initialStore.discardStagedLog()
        } else {
            ongoingStore.discardStagedLog()
        }
        assert(hasUnsentLogs())
    }

    /**
     * Here "unsent" means either store has a staged log, while hasPendingLogs below checks the
     * stores' own unsent queues.
     */
    override fun hasUnsentLogs(): Boolean {
        return initialStore.hasStagedLog() || ongoingStore.hasStagedLog()
    }

    override fun hasPendingLogs(): Boolean {
        return initialStore.hasUnsentLogs() || ongoingStore.hasUnsentLogs()
    }

    /**
     * Both stores load their saved logs before started is set, and persistLogs does nothing until
     * then, so no write happens before loading.
     */
    override fun start() {
        initialStore.loadLogs()
        ongoingStore.loadLogs()
        started = true
    }

    override fun persistLogs() {
        if (!started) {
            return
        }
        initialStore.persistLogs()
        ongoingStore.persistLogs()
    }

    override fun discardLog() {
        assert(hasUnsentLogs())
        // Stages the next log from the initial store while it still has unsent logs, and from the
        // ongoing store after that.
        if (initialStore.hasUnsentLogs()) {
            initialStore.stageNextLog()
        } else {
            ongoingStore.stageNextLog()
        }
    }

    override fun getLogData(): ByteArray? {
        // The initial store takes priority: when it has a staged log its data is returned,
        // otherwise the ongoing store's staged data is returned.
        val store = if (initialStore.hasStagedLog()) initialStore else ongoingStore
        return store.stagedLogData
    }

    override fun getLogMetadata(): ByteArray? {
        // Metadata is the staged log's hash, with the store chosen by the same rule as getLogData.
        val store = if (initialStore.hasStagedLog()) initialStore else ongoingStore
        return store.stagedLogHash
    }

    // Store type 0 goes to the initial store, 1 to the ongoing store; others are ignored.
    fun storeLog(logData: ByteArray, storeType: Int) {
        when (storeType) {
            0 -> initialStore.addLog(logData)
            1 -> ongoingStore.addLog(logData)
            else -> return
        }
    }

    companion object

    private class OngoingStoreListener(private val state: MetricsState) : PersistentLogStore.LogStorage {

        override fun writeLogs(logs: Array<SampleEntryProto>?) {
            // A null list is stored as an empty array before saving.
            state.state.ongoingLogs = logs ?: SampleEntryProto.emptyArray()
            state.save()
        }

        override fun readLogs(): Array<SampleEntryProto>? {
            val logs = state.state.ongoingLogs
            // An empty stored list is reported as null rather than an empty array.
            return if (logs.size != 0) { logs } else null
        }
    }

    private class InitialStoreListener(private val state: MetricsState) : PersistentLogStore.LogStorage {

        override fun writeLogs(logs: Array<SampleEntryProto>?) {
            state.state.initialLogs = logs ?: SampleEntryProto.emptyArray()
            state.save()
        }

        override fun readLogs(): Array<SampleEntryProto>? {
            val logs = state.state.initialLogs
            return if (logs.size != 0) { logs } else null
        }
    }

}
