package app.challenge

import app.info.Environment
import app.license.FetchChallengerScreenUseCase
import app.payment2.PaymentConfig
import app.payment8.ChallengeInfo
import app.payment8.ChallengeResultInfo
import app.payment8.ConsoleLoggingMode
import app.payment8.Merchant
import app.payment8.PayerInfo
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
import org.robolectric.RuntimeEnvironment
import payment.AnalyticsInteractor
import payment.PaymentBackend
import paymentapi.SessionPaymentApi
import testing.idleUntil
import ui.fragment.ChallengerResIdProvider

/** The div challenge screen's model, made by its factory over the kit's session API: the SMS code the backend sent ends the challenge after a wrong one; an expired code blocks input. */
@RunWith(RobolectricTestRunner::class)
class ChallengeViewModelTest {
    private val backend = PaymentBackend().start().also { System.setProperty(PaymentConfig.BACKEND_URL, it.url) }

    @After
    fun tearDown() {
        System.clearProperty(PaymentConfig.BACKEND_URL)
        backend.stop()
    }

    // The screen's layout loader lives in the kit's graph (app/di4, out): the challenge's card is loaded as given.
    private val screen = object : FetchChallengerScreenUseCase {
        override suspend fun fetchChallenge(info: ChallengeInfo, token: PaymentMethod.InstallmentPaymentMethod, environment: DivParsingEnvironment) =
            DivData(JSONObject().put("log_id", "challenger"))
    }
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
        val api = SessionPaymentApi.create(
            RuntimeEnvironment.getApplication(), PayerInfo("oauth-token", null, "1", null, null, null), Merchant("service-token"),
            PaymentConfig(Environment.TESTING), ConsoleLoggingMode.AUTOMATIC, reporter, null,
        )
        return ChallengeViewModelFactory(screen, reporter, strings, api).create(ChallengeViewModel::class.java)
    }

    private fun sms(expiresAt: Long) = ChallengeInfo(ChallengeInfo.PaymentMethodType.SmsChallenge, "+79990001122", "+7 999 ***-**-22", expiresAt, null, null)

    @Test
    fun theSentCodeEndsTheChallengeAfterAWrongOne() {
        val model = model()
        assertEquals(PlusExternalModule.InputMode.SmsCode, model.startChallenge(true, sms(System.currentTimeMillis() / 1000 + 60), token))
        idleUntil { model.eventFlow.replayCache.isNotEmpty() }
        assertEquals(listOf("isLightTheme" to "true"), model.eventFlow.replayCache.single().variables)

        val sent = backend.sentCode("sbp-token-1")
        model.submitCode(if (sent == "000000") "111111" else "000000")
        idleUntil { model.lastResult.value != null }
        assertEquals(ChallengeResultInfo.ChallengeStatus.Incorrect, model.lastResult.value)
        assertEquals(3, (model.uiEvents.value as ChallengeViewModel.UiEvent.CodeEvent).code)

        model.submitCode(sent)
        idleUntil { model.lastResult.value == ChallengeResultInfo.ChallengeStatus.Correct }
        assertTrue(model.uiEvents.value is ChallengeViewModel.UiEvent.DismissEvent)
    }

    @Test
    fun anExpiredCodeBlocksInputAndResend() {
        val model = model()
        model.startChallenge(true, sms(System.currentTimeMillis() / 1000 - 1), token)
        assertEquals(ChallengeViewModel.VerificationState.TooManyAttemptsState, model.stateLiveData.value)
        model.resendCode()
        assertEquals(ChallengeViewModel.VerificationState.TooManyAttemptsState, model.stateLiveData.value)
    }
}
