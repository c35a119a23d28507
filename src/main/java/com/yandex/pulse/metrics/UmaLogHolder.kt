/*
 * Holds the current log builder. finishAndStore finalizes it and serializes it, passes non-empty
 * bytes to the log store with the builder's sampleRate as the store type, then clears the slot.
 */
package com.yandex.pulse.metrics

internal class UmaLogHolder {
    private var builder: UmaLogBuilder? = null

    fun getBuilder(): UmaLogBuilder? {
        return builder
    }

    fun setBuilder(builder: UmaLogBuilder?) {
        this.builder = builder
    }

    fun finishAndStore(logStore: UmaLogStore) {
        // Throws if no builder is set, so a builder must be installed before finishing.
        val finishingBuilder = builder!!

        finishingBuilder.finalizeLog()
        val logData = finishingBuilder.serialize()

        if (logData.isNotEmpty()) {
            logStore.storeLog(logData, finishingBuilder.sampleRate)
        }
        builder = null
    }
}
