/*
 * Checks how the challenge processor steps through mobile-backend statuses: in-progress statuses
 * retry, and a challenge is shown once by its method name however often it is polled. Success ends
 * polling and hides that challenge. Failed, repayment-allowed and unknown statuses end with an
 * error, as does a challenge status that carries no challenge.
 */
package payment

import app.bridarel.Event
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.PollingStep
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentStatusPollingTest {
    /**
     * Method names passed to the show callback, in order.
     */
    private val shown = mutableListOf<String>()
    /**
     * Values passed to the hide callback; the test expects the challenge's method name here.
     */
    private val hidden = mutableListOf<String>()
    private val events = mutableListOf<String>()
    private val processor = ChallengeProcessor(
        { shown.add(it.methodName) },
        { hidden.add(it) },
        object : EventReporter {
            override fun report(event: Event) {
                events.add(event.name)
            }
        }
    )

    /**
     * Only the status and the challenge vary; the two middle fields are always null.
     */
    private fun response(status: String, challenge: MethodName? = null) = MobileBackendResponse(status, null, null, challenge)

    @Test
    fun pollingGoesOnUntilSuccessAndShowsAChallengeOnce() {
        // A 3DS redirect parsed from JSON; the parse result is unwrapped and throws if parsing
        // fails.
        val redirect = ThreeDsRedirectRequest.parser(
            JsonObject().putString("method", "3ds").putString("redirect_url", "https://bank.example/3ds")
        ).getOrThrow()

        assertEquals(PollingStep.retry, processor.handleResponse(response("in_progress")).getOrThrow())
        assertEquals(PollingStep.retry, processor.handleResponse(response("challenge_in_progress", redirect)).getOrThrow())
        // The same challenge polled again still retries, and `shown` keeps a single entry.
        assertEquals(PollingStep.retry, processor.handleResponse(response("challenge_in_progress", redirect)).getOrThrow())
        assertEquals(listOf("3ds"), shown)
        // Success ends polling and hides the challenge that was shown.
        assertEquals(PollingStep.done, processor.handleResponse(response("success")).getOrThrow())
        assertEquals(listOf("3ds"), hidden)
    }

    @Test
    fun failedAndUnknownStatusesStopPollingWithAnError() {
        // The error's trigger is `mobile_backend`, so failures reported in a backend status can be
        // told apart from other sources.
        val failed = processor.handleResponse(response("failed"))
        assertTrue(failed.isFailure)
        assertEquals(ErrorTrigger.mobile_backend, (failed.error as PaymentErrorException).trigger)
        assertTrue(processor.handleResponse(response("repayment_allowed")).isFailure)
        assertTrue(processor.handleResponse(response("no_such_status")).isFailure)
        // A challenge status without a challenge ends polling too.
        assertTrue(processor.handleResponse(response("challenge_in_progress")).isFailure)
    }
}
