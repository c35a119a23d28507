/*
 * Holds the state of a payment challenge and talks to the challenge API. selectChallenge stores
 * the method/challenge pair and publishes an input config. For SMS it also starts the resend
 * countdown; for random amounts it picks decimal or integer entry. The input view's callback leads
 * to verifySbpToken, whose codeCallback updates verificationState and emits one-off events.
 * resendCode and the CountDownTimer move resendState through Ready, Pending and Expired. Verify
 * and resend read the selected pair, so selectChallenge must run first; without it they send empty
 * id and phone, or verify returns early.
 */
package com.yandex.payment.sdk.ui.challenger

import android.os.CountDownTimer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import payment.AnalyticsEvents
import payment.EventReporter
import paymentapi.PaymentApi
import app.payment2.ResultCallback
import common.orFalse
import common.orZero
import app.bridarel.Event as GlobalParamsProvider2
import app.payment8.ChallengeInfo
import app.payment8.ChallengeResultInfo
import app.payment8.PaymentError
import app.payment8.PaymentMethod
import model.ResendResult
import app.res.StringIds
import payment.viewmodel.BaseViewModel

import com.yandex.payment.sdk.ui.view.ChallengerInputView

import java.util.Date

/**
 * Starting value of attemptsLeft, used until the server reports a count.
 */
private const val DEFAULT_REMAINING_ATTEMPTS = 10
/**
 * Converts between milliseconds and the second-based deadlines used for the countdown.
 */
private const val MILLI_SECONDS_CONVERT_RATE = 1000

/**
 * A ViewModel in which we handle all the business logic related to checking additional payment challenges (SMS, random_charge).
 */
internal class ChallengeViewModel(
    private val paymentApi: PaymentApi,
    private val eventReporter: EventReporter,
) : BaseViewModel(eventReporter) {

    sealed interface ChallengeEvent {
        abstract class MessageEvent(val messageRes: Int) : ChallengeEvent {
            object InvalidCodeMessage : MessageEvent(StringIds.invalidCodeMessage)
            object NetworkErrorMessage : MessageEvent(StringIds.networkErrorMessage)
            object ServerErrorMessage : MessageEvent(StringIds.serverErrorMessage)
        }

        /**
         * Carries the API error that ended a verify call.
         */
        class ErrorEvent(private val error: PaymentError) : ChallengeEvent

        object VerifiedEvent : ChallengeEvent
        object CodeAcceptedEvent : ChallengeEvent
        object LoadingEvent : ChallengeEvent
    }

    /**
     * Ready allows a resend request, Pending means a request or countdown is running, and Expired
     * means the code's deadline had already passed when it was checked.
     */
    sealed interface ResendState {
        object Ready : ResendState

        object Expired : ResendState

        object Pending : ResendState
    }

    private val _events: MutableLiveData<ChallengeEvent> = MutableLiveData()

    /**
     * One-off events of the challenge screen: loading, messages, errors and the verification outcome.
     */
    val events: LiveData<ChallengeEvent>
        get() = _events

    /**
     * first supplies the method id, second the phone number, challenge type and codeRequired flag.
     */
    private val _selectedChallenge: MutableLiveData<Pair<PaymentMethod.InstallmentPaymentMethod, ChallengeInfo>> = MutableLiveData()

    /**
     * Selected payment method together with its challenge.
     */
    val selectedChallenge: LiveData<Pair<PaymentMethod.InstallmentPaymentMethod, ChallengeInfo>>
        get() = _selectedChallenge

    /**
     * At most one timer runs; startCountdown cancels the previous one before replacing it.
     */
    private var countDownTimer: CountDownTimer? = null

    private var inputConfigState: MutableLiveData<Pair<ChallengerInputView.InputConfig, (String) -> Unit>> = MutableLiveData()

    /**
     * Input config and code callback, on state changed we need to update the input in the fragment.
     */
    val inputState: LiveData<Pair<ChallengerInputView.InputConfig, (String) -> Unit>>
        get() = inputConfigState

    private val _verificationState: MutableLiveData<ChallengeResultInfo.ChallengeStatus> = MutableLiveData()

    /**
     * Verification state, when changed we need to notify the user about their input state.
     */
    val verificationState: LiveData<ChallengeResultInfo.ChallengeStatus>
        get() = _verificationState

    private var attemptsLeft: Int = DEFAULT_REMAINING_ATTEMPTS

    /**
     * If the server reports zero attempts left and a wrong code, CodeAcceptedEvent is emitted and
     * verificationState stays unchanged. Otherwise, for example 2 attempts left and a wrong code,
     * the state becomes incorrect (so the fragment shows an input error) and emitResult follows.
     */
    private val codeCallback = object : ResultCallback<ChallengeResultInfo, PaymentError> {
        override fun onSuccess(value: ChallengeResultInfo) {
            if (value.attemptsLeft == 0 && !value.status.isCorrect) {
                eventReporter.report(AnalyticsEvents.events().attemptsExhausted(getPhoneNumber()))
                emitEvent(ChallengeEvent.CodeAcceptedEvent)
            } else {
                eventReporter.report(AnalyticsEvents.events().codeVerified(value.status.isCorrect, getPhoneNumber()))
                attemptsLeft = value.attemptsLeft
                _verificationState.value = value.status

                if (value.status.isCorrect) {
                    notifyCodeVerified()
                } else {
                    emitResult()
                }
            }
        }

        override fun onError(error: PaymentError) {
            _events.value = ChallengeEvent.ErrorEvent(error)
        }
    }

    /**
     * The initial state is Ready so the first resend request passes canResend.
     */
    private val _resendState: MutableLiveData<ResendState> = MutableLiveData(ResendState.Ready)

    /**
     * Resend code state, as soon as it is ready you can request another code.
     */
    val resendState: LiveData<ResendState>
        get() = _resendState

    private val resendCallback = object : ResultCallback<ResendResult, PaymentError> {
        override fun onSuccess(value: ResendResult) {
            // nextTime arrives as a string; a non-numeric value is passed on as null.
            startCountdownUntil(value.nextTime.toLongOrNull())
        }

        override fun onError(error: PaymentError) {
            // A failed resend returns to Ready so the user can try again.
            onCountdownFinished()
        }
    }

    private fun startCountdown(millis: Long) {
        countDownTimer?.cancel()

        // Each one-second tick keeps the state Pending; finishing sets it back to Ready.
        countDownTimer = object : CountDownTimer(millis, 1000) {
            override fun onFinish() {
                onCountdownFinished()
            }

            override fun onTick(millisUntilFinished: Long) {
                _resendState.value = ResendState.Pending
            }
        }.also {
            it.start()
        }
    }

    private fun cancelCountdown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Cancelling here keeps the timer from calling into a cleared view model.
     */
    override fun onCleared() {
        cancelCountdown()
        super.onCleared()
    }

    fun onCountdownFinished() {
        cancelCountdown()

        _resendState.value = ResendState.Ready
    }

    private fun emitInputConfig(challenge: ChallengeInfo) {
        // postValue delivers the pair on the main thread later, so observers may see it after
        // selectedChallenge has already updated.
        inputConfigState.postValue(
            when (challenge.challengeType) {
                ChallengeInfo.PaymentMethodType.SmsChallenge -> {
                    startCountdownUntil(challenge.nextTime)

                    // SMS codes go to verification exactly as typed.
                    ChallengerInputView.InputConfig.Sms to ::verifySbpToken
                }
                else -> {
                    // The format "0.00" has its point at index 1 and gives Decimal. "000", or a
                    // missing format (indexOf returns -1), gives Integer.
                    val config = if (challenge.amountFormat.orEmpty().indexOf(".") == 1) {
                        ChallengerInputView.InputConfig.Decimal
                    } else {
                        ChallengerInputView.InputConfig.Integer
                    }

                    config to ::formatCode
                }
            }
        )
    }

    /**
     * insertDecimalPoint("123", 1) returns "1.23".
     */
    private fun insertDecimalPoint(value: String, index: Int) = value.substring(0, index) + "." + value.substring(index)

    /**
     * A code of "1234" becomes "12.34" before verification.
     */
    private fun formatCode(code: String) {
        // three digits get one digit before the point, longer codes get two
        val codeDecimal = if (code.length == 3) {
            insertDecimalPoint(code, 1)
        } else {
            insertDecimalPoint(code, 2)
        }

        verifySbpToken(codeDecimal)
    }

    private fun startCountdownUntil(deadline: Long?) {
        // With a deadline of 1000 s and a current time of 940 s, seconds is 60 and the countdown
        // lasts 61000 ms; the added second covers the partly elapsed current second.
        val seconds = (deadline?.minus(Date().time / MILLI_SECONDS_CONVERT_RATE)).orZero()

        if (seconds > 0) {
            val countdownMillis = (seconds + 1) * MILLI_SECONDS_CONVERT_RATE
            startCountdown(countdownMillis)
        } else {
            // A deadline at or before now skips the timer and marks the code expired.
            _resendState.value = ResendState.Expired
        }
    }

    /**
     * Customer cancelled the challenge.
     */
    override fun onCancel() {
        eventReporter.report(AnalyticsEvents.events().challengeCancelled(getPhoneNumber()))
        super.onCancel()
    }

    /**
     * User proceeds with a payment method and its challenge.
     */
    fun selectChallenge(challengeInfo: ChallengeInfo, method: PaymentMethod.InstallmentPaymentMethod) {
        eventReporter.report(AnalyticsEvents.events().challengeSelected(method.id, challengeInfo.phoneNumber))

        _selectedChallenge.value = method to challengeInfo

        emitInputConfig(challengeInfo)
    }

    /**
     * Requests a new code if the resend state allows it.
     */
    fun resendCode() {
        // Pending is set before the network call, so repeated taps are ignored until the callback
        // resolves the state.
        if (canResend) {
            eventReporter.report(AnalyticsEvents.events().codeResendRequested(getPhoneNumber()))
            _resendState.value = ResendState.Pending

            paymentApi.challengeApi().resendChallenge(getMethodId(), getPhoneNumber(), resendCallback)
        }
    }

    /**
     * Emits a loading event.
     */
    fun emitLoading() {
        _events.value = ChallengeEvent.LoadingEvent
    }

    /**
     * When the challenge has codeRequired true, the message is ServerErrorMessage; when it is
     * false or unknown, NetworkErrorMessage.
     */
    fun emitResult() {
        emitEvent(
            when (isCodeRequired()) {
                true -> ChallengeEvent.MessageEvent.ServerErrorMessage
                false -> ChallengeEvent.MessageEvent.NetworkErrorMessage
            },
        )
    }

    fun notifyCodeVerified() {
        emitEvent(
            ChallengeEvent.VerifiedEvent,
        )
    }

    /**
     * Returns an empty string when no challenge has been selected.
     */
    private fun getMethodId() = _selectedChallenge.value?.first?.id.orEmpty()

    private fun getPhoneNumber() = _selectedChallenge.value?.second?.phoneNumber.orEmpty()

    fun reportEvent(event: GlobalParamsProvider2) {
        eventReporter.report(event)
    }

    private val canResend: Boolean
        get() = _resendState.value == ResendState.Ready

    /**
     * The submission is reported even when no challenge is selected, in which case the method
     * returns before calling the API.
     */
    private fun verifySbpToken(code: String) {
        eventReporter.report(AnalyticsEvents.events().codeSubmitted(getPhoneNumber()))
        val (_, selectedChallenge) = _selectedChallenge.value ?: return

        paymentApi.challengeApi().verifyChallenge(
            getMethodId(),
            getPhoneNumber(),
            code,
            selectedChallenge.challengeType,
            codeCallback,
        )
    }

    private fun isCodeRequired(): Boolean {
        val type = _selectedChallenge.value?.second?.codeRequired

        return type.orFalse()
    }

    /** The end screen's retry (ChallengerFragment): the challenge is left with the loading result, for its starter to begin again. */
    fun retry() = emitLoading()

    /**
     * Uses setValue, which LiveData only allows on the main thread.
     */
    fun emitEvent(error: ChallengeEvent) {
        _events.value = error
    }
}
