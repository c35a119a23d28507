/*
 * Keeps a stability-reporting flag in the persisted MetricsState, creating the info record on
 * first access and treating a missing value as enabled.
 */
package com.yandex.pulse.metrics

internal class StabilityReporting(private val metricsState: MetricsState) {
    /**
     * Read once at construction; setEnabled saves a new value without updating this property.
     */
    val enabled: Boolean = loadEnabled()

    private fun loadEnabled(): Boolean {
        val stored = stabilityState().enabled
        return stored ?: true
    }

    private fun stabilityState(): SampleInfoProto {
        if (metricsState.state.info == null) {
            metricsState.state.info = SampleInfoProto()
        }
        return metricsState.state.info!!
    }

    fun setEnabled(value: Boolean) {
        stabilityState().enabled = value
        metricsState.save()
    }
}
