package com.yandex.passport.sloth

import com.yandex.passport.sloth.dependencies.DependencyCallbacks

/**
 * Forwards Sloth events to the host callbacks. Reported events go to onNavigate.
 */
class SlothReporter(
    private val delegate: DependencyCallbacks,
) {

    fun reportEvent(event: SlothEvent) {
        delegate.onNavigate(event)
    }

    fun reportNamedEvent(identifier: String, params: Map<String, String>) {
        delegate.onEvent(identifier, params)
    }

    fun reportError(throwable: Throwable) {
        delegate.onError(throwable)
    }
}
