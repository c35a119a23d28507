/*
 * Tracks a promise under an analytics event named with an "xflags_" prefix and returns the wrapped
 * promise.
 */
package payment

import app.flags.EventHandler
import com.yandex.xplat.common.Promise

open class ExperimentFlagProvider : EventHandler {
    override fun <T> trackPromise(eventName: String, promise: Promise<T>): Promise<T> {
        return AnalyticsEvents.eventFor("xflags_".plus(eventName)).wrap(promise)
    }
}
