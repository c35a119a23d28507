/*
 * Checks how the payment-form polling handler turns parsed backend replies into polling steps.
 * With `resolveOnSuccess` it keeps retrying while the reply says it is waiting, hands the form url
 * and QR id to its callback once, and stops on success. With `resolveOnSbpUrl` it stops as soon as
 * a form url arrives, and maps a failed status code to an error kind.
 */
package payment

import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.PollingStep
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentFormPollingTest {

    /**
     * Builds a reply with the given status; `qrc_id` is added only when a form url is, so "qrc-1"
     * always comes with a form.
     */
    private fun response(status: String, formUrl: String? = null, code: String? = null) =
        PaymentChallengeResult.parse(
            JsonObject().putString("status", status).putOptString("status_code", code)
                .putOptString("processing_payment_form_url", formUrl)
                .putOptString("qrc_id", formUrl?.let { "qrc-1" })
        ).getOrThrow()

    @Test
    fun pollingRetriesWhileWaitingAndHandsTheFormOverOnce() {
        val forms = mutableListOf<String>()
        // The callback records "url id" strings, so `forms` shows how many times the form was
        // handed over and with what.
        val handler = PaymentFormResponseHandler(PaymentStrategy.resolveOnSuccess) { url, id -> forms.add("${url.asString()} $id") }

        // Waiting with no form yet: the handler retries and calls nothing.
        assertEquals(PollingStep.retry, handler.handleResponse(response("wait_for_notification")).getOrThrow())
        val waiting = response("wait_for_notification", "https://pay.example/form")
        assertEquals(PollingStep.retry, handler.handleResponse(waiting).getOrThrow())
        // The same form arrives a second time, but `forms` below still has one entry.
        assertEquals(PollingStep.retry, handler.handleResponse(waiting).getOrThrow())
        assertEquals(listOf("https://pay.example/form qrc-1"), forms)
        assertEquals(PollingStep.done, handler.handleResponse(response("success")).getOrThrow())
    }

    @Test
    fun sbpUrlStrategyStopsOnTheFormAndOtherStatusesFail() {
        val handler = PaymentFormResponseHandler(PaymentStrategy.resolveOnSbpUrl) { _, _ -> }
        // A form url alone ends polling under this strategy, even though the status is still
        // waiting.
        assertEquals(PollingStep.done, handler.handleResponse(response("wait_for_notification", "https://pay.example/form")).getOrThrow())

        // `not_enough_funds` in `status_code` becomes the error's kind.
        val failed = handler.handleResponse(response("failed", code = "not_enough_funds"))
        assertTrue(failed.isFailure)
        assertEquals(ErrorKind.not_enough_funds, (failed.error as PaymentErrorException).kind)
    }
}
