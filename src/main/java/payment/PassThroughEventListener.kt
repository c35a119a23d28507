/*
 * Reports events by doing nothing: the given promise comes back untouched and single events are
 * dropped.
 */
package payment

import app.bridarel.Event
import com.yandex.xplat.common.Promise

internal class PassThroughEventListener: EventReporter {
    override fun <T> report(event: Event, promise: Promise<T>): Promise<T> {
        return promise
    }

    override fun report(event: Event) {
    }
}
