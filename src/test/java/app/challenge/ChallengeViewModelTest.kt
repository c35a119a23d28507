/*
 * Exercises the div challenge model over a payment backend that is started for each test instance
 * and stopped afterwards. model() builds the model through its factory with a fresh reporter and
 * session API. That API is the one that talks to the backend. A test starts a challenge with an
 * SMS code, then submits or resends codes and waits for the resulting status, UI event or state.
 * Whether a code is still valid depends on its expiry compared with the current time in seconds.
 */
package app.challenge

import app.license.FetchChallengerScreenUseCase
import app.payment8.ChallengeInfo
import app.payment8.ChallengeResultInfo
import app.payment8.PaymentMethod
import com.yandex.div.data.DivParsingEnvironment
import com.yandex.div2.DivData
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import payment.AnalyticsInteractor
import payment.startPaymentBackend
import payment.stopPaymentBackend
import payment.testSessionApi
import testing.idleUntil
import ui.fragment.ChallengerResIdProvider

/** The div challenge screen's model, made by its factory over the kit's session API: the SMS code the backend sent ends the challenge after a wrong one; an expired code blocks input; a resend that fails leaves resend open. */
@RunWith(RobolectricTestRunner::class)
class ChallengeViewModelTest {
    private val backend = startPaymentBackend()

    @After
    fun tearDown() {
        stopPaymentBackend(backend)
    }

    // The screen's layout loader lives in the kit's graph (app/di4, out): the challenge's card is loaded as given.
    private val screen = object : FetchChallengerScreenUseCase {
        // Returns the same minimal layout, carrying only a log id, whatever challenge, token or
        // environment is passed in.
        override suspend fun fetchChallenge(info: ChallengeInfo, token: PaymentMethod.InstallmentPaymentMethod, environment: DivParsingEnvironment) =
            DivData(JSONObject().put("log_id", "challenger"))
    }
    /**
     * Each text gets its own small number, so a code event's number shows which text the model
     * picked. 3 is the timed-code text and 5 is the resend error.
     */
    private val strings = object : ChallengerResIdProvider {
        override val attemptsTitleRes = 1
        override val attemptsTextRes = 2
        override val timedCodeRes = 3
        override val untimedCodeRes = 4
        override val resendErrorRes = 5
    }
    private val token = PaymentMethod.InstallmentPaymentMethod("sbp-token-1", "First Bank", "First Bank", "bank100000000001")

    private fun model(): ChallengeViewModel {
        val reporter = AnalyticsInteractor()
        val api = testSessionApi(reporter)
        return ChallengeViewModelFactory(screen, reporter, strings, api).create(ChallengeViewModel::class.java)
    }

    /**
     * expiresAt is in seconds since the epoch, matching the callers that divide currentTimeMillis
     * by 1000. The last two fields stay null.
     */
    private fun sms(expiresAt: Long) = ChallengeInfo(ChallengeInfo.PaymentMethodType.SmsChallenge, "+79990001122", "+7 999 ***-**-22", expiresAt, null, null)

    @Test
    fun theSentCodeEndsTheChallengeAfterAWrongOne() {
        val model = model()
        // A code that expires 60 seconds from now puts the model into SMS code input. Its first
        // event carries only the light theme variable, taken from the true flag.
        assertEquals(PlusExternalModule.InputMode.SmsCode, model.startChallenge(true, sms(System.currentTimeMillis() / 1000 + 60), token))
        idleUntil { model.eventFlow.replayCache.isNotEmpty() }
        assertEquals(listOf("isLightTheme" to "true"), model.eventFlow.replayCache.single().variables)

        val sent = backend.sentCode("sbp-token-1")
        // Whichever of two fixed codes the backend did not send is certainly wrong. For example,
        // if it sent 000000, the test submits 111111.
        model.submitCode(if (sent == "000000") "111111" else "000000")
        idleUntil { model.lastResult.value != null }
        assertEquals(ChallengeResultInfo.ChallengeStatus.Incorrect, model.lastResult.value)
        // After the wrong code, the event shows text 3, the timed-code text, because the code has
        // not expired yet.
        assertEquals(3, (model.uiEvents.value as ChallengeViewModel.UiEvent.CodeEvent).code)

        model.submitCode(sent)
        idleUntil { model.lastResult.value == ChallengeResultInfo.ChallengeStatus.Correct }
        assertTrue(model.uiEvents.value is ChallengeViewModel.UiEvent.DismissEvent)
    }

    @Test
    fun aFailedResendLetsTheUserAskAgain() {
        val model = model()
        model.startChallenge(true, sms(System.currentTimeMillis() / 1000 + 60), token)
        // With the backend stopped, the resend fails. The event turns to text 5, and the state
        // stays active so the user can ask again.
        stopPaymentBackend(backend)
        model.resendCode()
        idleUntil { (model.uiEvents.value as? ChallengeViewModel.UiEvent.CodeEvent)?.code == 5 }
        assertEquals(ChallengeViewModel.VerificationState.ActiveState, model.stateLiveData.value)
    }

    @Test
    fun anExpiredCodeBlocksInputAndResend() {
        val model = model()
        // An expiry one second in the past sends the model straight to the too-many-attempts
        // state, and a resend does not leave it.
        model.startChallenge(true, sms(System.currentTimeMillis() / 1000 - 1), token)
        assertEquals(ChallengeViewModel.VerificationState.TooManyAttemptsState, model.stateLiveData.value)
        model.resendCode()
        assertEquals(ChallengeViewModel.VerificationState.TooManyAttemptsState, model.stateLiveData.value)
    }
}
