/*
 * Polls a card binding and a card verification, and records every callback and reported event in
 * one ordered log, `calls`. Responses that repeat the same 3DS state are sent twice, and the log
 * is compared afterwards, so any duplicated open, close or report would show up.
 */
package payment

import app.bridarel.Event
import com.yandex.xplat.common.PollingStep
import com.yandex.xplat.common.UriLike
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The 3DS page of a polled binding and of a card verification opens once and closes once, however often it is polled. */
@RunWith(RobolectricTestRunner::class)
class ThreeDsHandlersTest {
    /**
     * Callbacks and reporter events go into one list, so the assertions also check their relative
     * order.
     */
    private val calls = mutableListOf<String>()
    private val callback = object : BindingCallback {
        override fun onBinding(uri: UriLike) { calls.add("binding ${uri.asString()}") }
        override fun onFinished() { calls.add("finished") }
        override fun openThreeDs(uri: UriLike) { calls.add("open ${uri.asString()}") }
        override fun closeThreeDs() { calls.add("close") }
    }
    private val reporter = object : EventReporter {
        override fun report(event: Event) { calls.add(event.name) }
    }

    /**
     * Only the binding status and the 3DS status vary; the card id and the 3DS url are the same in
     * every response.
     */
    private fun binding(status: String, threeDs: String? = null) =
        PaymentStatusResponse(status, null, null, "card-1", null, "https://bank.example/3ds", threeDs, null, null, null, null)

    @Test
    fun aPolledBindingOpensItsPageOnceAndReportsTheFinalStatusOnce() {
        val handler = StatusResponseHandler(callback, reporter)
        assertEquals(PollingStep.retry, handler.handleResponse(binding("wait_for_notification")).getOrThrow())
        assertEquals(PollingStep.retry, handler.handleResponse(binding("wait_for_notification", "success")).getOrThrow())
        assertEquals(PollingStep.retry, handler.handleResponse(binding("wait_for_notification", "success")).getOrThrow())
        // After three waiting responses, two of them with the same 3DS result, each of the four
        // entries appears exactly once.
        assertEquals(listOf("3ds_url_received", "binding https://bank.example/3ds", "3ds_status_received", "finished"), calls)
        assertEquals(PollingStep.done, handler.handleResponse(binding("success")).getOrThrow())
        // A failed status after success still gives a failure; the handler does not keep returning
        // `done`.
        assertTrue(handler.handleResponse(binding("failed")).isFailure)
    }

    @Test
    fun aVerificationOpensItsPageOnceClosesItOnceAndFailsOnAFailure() {
        val handler = PaymentStatusHandler(callback, reporter)
        // The 3DS url here is the page that `openThreeDs` receives.
        val required = VerificationResult("3ds_required", null, "https://bank.example/3ds", null, null)
        assertEquals(PollingStep.retry, handler.handleStatus(required).getOrThrow())
        assertEquals(PollingStep.retry, handler.handleStatus(required).getOrThrow())
        val received = VerificationResult("3ds_status_received", null, null, null, null)
        // The first received status closes the page; the repeat adds nothing to `calls`.
        assertEquals(PollingStep.retry, handler.handleStatus(received).getOrThrow())
        assertEquals(PollingStep.retry, handler.handleStatus(received).getOrThrow())
        assertEquals(listOf("3ds_shown", "open https://bank.example/3ds", "close"), calls)
        val failure = handler.handleStatus(VerificationResult("failure", null, null, null, "05"))
        // The failure's message includes the result code as "rc: 05".
        assertTrue((failure.error as PaymentErrorException).message!!.contains("rc: 05"))
    }
}
