/*
 * Guarantees a stored client ID: at construction, a missing name in the metrics state is filled
 * with a random UUID and saved.
 */
package com.yandex.pulse.metrics

import java.util.UUID

class ClientIdManager(private val metricsState: MetricsState) {

    init {
        if (getClientId() == null) {
            metricsState.state.name = UUID.randomUUID().toString()
            metricsState.save()
        }
    }

    fun getClientId(): String? {
        return metricsState.state.name
    }
}
