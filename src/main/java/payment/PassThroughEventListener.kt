package payment

import app.bridarel.Event
import com.yandex.xplat.common.Promise

internal class PassThroughEventListener: EventReporter {
    /**
     * Returns the given promise untouched and ignores events, reporting nothing.
     */
    override fun process(event: Event, promise: Promise<*>): Promise<*> {
        return promise
    }

    override fun onEvent(event: Event) {
    }
}
