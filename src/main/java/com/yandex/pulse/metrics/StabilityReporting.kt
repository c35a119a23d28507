package com.yandex.pulse.metrics

internal class StabilityReporting(private val metricsState: MetricsState) {
    val enabled: Boolean = loadEnabled()

    private fun loadEnabled(): Boolean {
        val stored = stabilityState().enabled
        return stored ?: true
    }

    private fun stabilityState(): SampleInfoProto {
        if (metricsState.state.stability == null) {
            metricsState.state.stability = SampleInfoProto()
        }
        return metricsState.state.stability!!
    }

    fun setEnabled(value: Boolean) {
        stabilityState().enabled = value
        metricsState.save()
    }
}
