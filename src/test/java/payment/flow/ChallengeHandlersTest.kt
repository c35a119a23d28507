/*
 * Drives the kit's challenge handlers and collects what they emit through result callbacks.
 * `ChallengeHandler` turns challenge types and a parsed SMS challenge into payment states that are
 * posted to the main looper. `CvnChallengeHandler`, attached to a callbacks holder, turns the
 * screen's calls into challenge actions.
 */
package payment.flow

import android.net.Uri
import android.os.Looper
import app.payment2.ResultCallback
import app.payment8.ChallengeAction
import app.payment8.ChallengeInfo
import app.payment8.PaymentError
import com.yandex.xplat.common.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import payment.SmsVerificationRequest

/** The kit's challenge handlers turn what the backend and the screen ask into payment states and challenge actions. */
@RunWith(RobolectricTestRunner::class)
class ChallengeHandlersTest {
    /**
     * Collects successes in order; any error throws and fails the test.
     */
    private class Collect<T> : ResultCallback<T, PaymentError> {
        val values = mutableListOf<T>()
        override fun onSuccess(value: T) { values.add(value) }
        override fun onError(error: PaymentError) = throw AssertionError(error)
    }

    @Test
    fun onlyA3dsTypeAuthorizesAndAnSmsChallengeIsShownOnTheMainThread() {
        val states = Collect<PaymentState>()
        val handler = ChallengeHandler(states)
        // "sms" as a type adds no state: only "3ds" produces `Authorizing`.
        handler.onChallengeType("sms")
        handler.onChallengeType("3ds")
        handler.onChallenge(SmsVerificationRequest.parse(JsonObject().putString("method", "sms")
            .putString("verification_id", "v-1").putString("masked_phone_for_sms", "+7***12").putString("binding_id", "b-1")).getOrThrow())
        // Nothing is delivered yet, because the states are posted to the main looper, which
        // Robolectric runs only when the test idles it.
        assertTrue(states.values.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PaymentState.Authorizing, states.values[0])
        // The second state shows an SMS challenge carrying the masked phone from the request.
        val info = (states.values[1] as PaymentState.SHOW_CHALLENGE).challengeInfo
        assertEquals(ChallengeInfo.PaymentMethodType.SmsChallenge to "+7***12", info.challengeType to info.maskedPhone)
        // Exactly two states: the `Authorizing` from "3ds" and the challenge.
        assertEquals(2, states.values.size)
    }

    @Test
    fun theCvvScreensPlainUrlIsARedirectWithNoTrustedUrls() {
        val actions = Collect<ChallengeAction>()
        var cvnAsked = 0
        val holder = PaymentCallbacksHolder()
        holder.attachCallback(CvnChallengeHandler(actions) { cvnAsked++ })
        // The progress calls produce no action: after the first action, the only one left is
        // `Close`.
        holder.showProgress()
        // The plain url becomes a 3DS action with an empty list of trusted urls.
        holder.openUrl(Uri.parse("https://bank.example/3ds"))
        holder.hideProgress()
        holder.close()
        assertEquals(ChallengeAction.Show3dsTrustedUrls("https://bank.example/3ds", emptyList()), actions.values[0])
        assertEquals(listOf<Any>(ChallengeAction.Close), actions.values.drop(1))
        // The CVN callback ran exactly once over this whole sequence of calls.
        assertEquals(1, cvnAsked)
    }
}
