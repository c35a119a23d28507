package app.flags

import com.yandex.xplat.common.Promise

/**
 * Wraps a flags step (such as "activate_flags") so its run can be measured; returns the promise
 * to wait on.
 */
interface EventHandler {
    fun handleEvent(eventName: String, promise: Promise<Unit>): Promise<Unit>
}
