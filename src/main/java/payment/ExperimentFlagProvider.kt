package payment

import app.flags.EventHandler
import com.yandex.xplat.common.m1_2

open class ExperimentFlagProvider : EventHandler {
    override fun <T> trackPromise(eventName: String, promise: m1_2<T>): m1_2<T> {
        // Event names get an "xflags_" prefix, so "load" becomes "xflags_load".
        return AnalyticsEvents.eventFor("xflags_".plus(eventName)).wrap(promise)
    }
}
