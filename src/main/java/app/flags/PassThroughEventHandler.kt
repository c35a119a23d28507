package app.flags

import com.yandex.xplat.common.m1_2

/**
 * Default event handler that returns the given promise unchanged.
 */
open class PassThroughEventHandler : EventHandler {
    /**
     * The event name is ignored and the caller's promise is returned unchanged.
     */
    override fun handleEvent(eventName: String, promise: m1_2<Unit>): m1_2<Unit> {
        return promise
    }
}
