package payment

import app.bridarel.Event
import com.yandex.xplat.common.Promise

/** Where the payment code sends its analytics events. */
interface EventReporter {
    fun report(event: Event)

    /** Reports event once promise settles, either way, and hands the promise on. */
    fun <T> report(event: Event, promise: Promise<T>): Promise<T> = promise.finally { report(event) }
}
