package app.flags

import com.yandex.xplat.common.Promise

/**
 * Default event handler that returns the given promise unchanged.
 */
open class PassThroughEventHandler : EventHandler {
    /**
     * The event name is ignored and the caller's promise is returned unchanged.
     */
    override fun handleEvent(eventName: String, promise: Promise<Unit>): Promise<Unit> {
        return promise
    }
}
