/*
 * Runs a code-verification challenge for an installment payment method. startChallenge stores the
 * challenge and token, loads a div screen into eventFlow in the background and, for timed
 * challenges, starts a countdown. Submitted codes go to the challenge API, and verifyCallback
 * reports analytics and turns the result into lastResult and UiEvents. stateLiveData controls
 * resending: while an ExpiryTimer runs the state is inactive, and resendCode sends a request only
 * in the active state. startChallenge has to come first, because the verify and resend calls read
 * the token and challengeInfo it stores.
 */
package app.challenge

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.assets.DivDataWithVariables
import app.license.FetchChallengerScreenUseCase
import paymentapi.PaymentApi
import app.payment2.ResultCallback
import common.orFalse
import common.orZero
import app.payment8.ChallengeInfo
import app.payment8.ChallengeResultInfo
import model.ResendResult
import app.payment8.PaymentError
import app.payment8.PaymentMethod
import com.yandex.div2.DivData
import com.yandex.div.data.DivParsingEnvironment
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import payment.AnalyticsEvents
import payment.EventReporter
import ui.fragment.ChallengerResIdProvider
import java.util.Date

internal class ChallengeViewModel(
    private val fetchChallengerScreenUseCase: FetchChallengerScreenUseCase,
    private val eventReporter: EventReporter,
    private val resIdProvider: ChallengerResIdProvider,
    private val paymentApi: PaymentApi
) : ViewModel() {

    /**
     * Replay of one means a collector that subscribes after the screen is emitted still gets the
     * latest screen.
     */
    private val _eventFlow = MutableSharedFlow<DivDataWithVariables>(1, 1)
    val eventFlow: SharedFlow<DivDataWithVariables>
        get() = _eventFlow
    private val _uiEvents = MutableLiveData<UiEvent>()
    val uiEvents: LiveData<UiEvent>
        get() = _uiEvents
    private val _lastResult = MutableLiveData<ChallengeResultInfo.ChallengeStatus>()
    val lastResult: LiveData<ChallengeResultInfo.ChallengeStatus>
        get() = _lastResult
    /**
     * Starts active, so a resend is allowed until a countdown or a resend request switches it to
     * inactive.
     */
    private val _stateLiveData = MutableLiveData<VerificationState>(VerificationState.ActiveState)
    val stateLiveData: LiveData<VerificationState>
        get() = _stateLiveData

    private var token: PaymentMethod.InstallmentPaymentMethod? = null
    private var challengeInfo: ChallengeInfo? = null
    private var timer: CountDownTimer? = null
    /**
     * Starts at 10 and is replaced by the count from each verify result that does not take the
     * exhausted branch.
     */
    private var attemptsLeft = DEFAULT_MAX_ATTEMPTS
    private var lightTheme = true
    /**
     * Passed to the screen fetch; each exception it receives goes to onRequestError and is
     * reported as an analytics event.
     */
    private val errorHandler = DivParsingEnvironment(
        { onRequestError(it) }
    )

    private val tokenId: String
        get() = token?.id.orEmpty()
    private val maskedTarget: String
        get() = challengeInfo?.maskedTarget.orEmpty()

    /**
     * Each tick sets the state to inactive again, so resend stays blocked for the whole countdown
     * until onFinish restores the active state.
     */
    inner class ExpiryTimer(expiryTime: Long) : CountDownTimer(expiryTime, COUNTER_TICK) {

        override fun onFinish() {
            resetState()
        }

        override fun onTick(millisUntilFinished: Long) {
            _stateLiveData.value = VerificationState.InactiveState
        }
    }

    /**
     * Both branches assign LiveData.value directly, which is only allowed on the main thread, so
     * results have to be delivered there.
     */
    private val verifyCallback = object : ResultCallback<ChallengeResultInfo, PaymentError> {
        override fun onError(error: PaymentError) {
            _uiEvents.value = UiEvent.ErrorEvent(error)
        }

        override fun onSuccess(result: ChallengeResultInfo) {
            // A result with zero attempts that is not finished ends in the attempts dialog, while
            // a finished result with zero attempts still counts as verified.
            if (result.attemptsLeft == 0 && !result.status.isFinished) {
                eventReporter.report(
                    event = AnalyticsEvents.events().attemptsExhausted(
                        maskedTarget
                    )
                )
                // The two AttemptsEvent fields are filled with the title and text resource ids
                // from resIdProvider.
                postUiEvent(UiEvent.AttemptsEvent(resIdProvider.attemptsTitleRes, resIdProvider.attemptsTextRes))
            } else {
                eventReporter.report(
                    event = AnalyticsEvents.events().codeVerified(
                        isCorrect = result.status.isFinished,
                        phone = maskedTarget
                    )
                )
                onAttemptsLeft(result.attemptsLeft)
                onStateChanged(result.status)
            }
        }
    }

    private val resendCallback = object : ResultCallback<ResendResult, PaymentError> {
        override fun onError(error: PaymentError) {
            resendError()
        }

        override fun onSuccess(result: ResendResult) {
            // A nextTime that does not parse as a number becomes null, and startCountdown then
            // treats it as zero and moves to the too-many-attempts state.
            resendInfo(result.nextTime.toLongOrNull())
        }
    }

    fun startChallenge(
        lightTheme: Boolean,
        info: ChallengeInfo,
        token: PaymentMethod.InstallmentPaymentMethod
    ): PlusExternalModule.InputMode {
        eventReporter.report(
            AnalyticsEvents.events().challengeSelected(token.id, info.maskedTarget)
        )
        this.lightTheme = lightTheme
        this.challengeInfo = info
        this.token = token
        // The fetch runs in a coroutine, so the screen can reach eventFlow after this method has
        // returned.
        fetchChallengeScreen(info, token)
        if (info.isTimed) {
            startCountdown(info.expiresAt)
        } else {
            resetState()
        }
        // The returned mode tells the caller which input screen to show, for example SmsCode for
        // an SMS challenge.
        return info.mapToDestination()
    }

    fun resendCode() {
        if (isStateActive()) {
            eventReporter.report(AnalyticsEvents.events().codeResendRequested(maskedTarget))
            // Switching to inactive before the request makes a second tap do nothing until the
            // callback restarts the countdown or resets the state.
            _stateLiveData.value = VerificationState.InactiveState
            paymentApi.challengeApi().resendChallenge(tokenId, maskedTarget, resendCallback)
        }
    }

    fun emitDismiss() {
        _uiEvents.value = UiEvent.DismissEvent
    }

    fun emitActionEvent() {
        // With no challenge stored, orFalse makes this take the untimed branch.
        if (challengeInfo?.isTimed.orFalse()) {
            postUiEvent(UiEvent.CodeEvent(resIdProvider.timedCodeRes))
        } else {
            postUiEvent(UiEvent.CodeEvent(resIdProvider.untimedCodeRes))
        }
    }

    fun submitCode(code: String) {
        if (challengeInfo?.isTimed.orFalse()) {
            verifyCode(code)
        } else {
            verifyUntimedCode(code)
        }
    }

    // expiresAt is given in epoch seconds
    private fun startCountdown(expiresAt: Long?) {
        // Worked example: expiresAt of now plus 30 seconds gives 30, so the timer runs for 31000
        // ms. A null or past expiry gives zero or less and sets the too-many-attempts state.
        val expiryTime = expiresAt?.minus(Date().time / COUNTER_TICK).orZero()
        if (expiryTime > 0) {
            startTimer((expiryTime + 1) * COUNTER_TICK)
        } else {
            attemptsExceeded()
        }
    }

    private fun verifyCode(code: String) {
        eventReporter.report(AnalyticsEvents.events().codeSubmitted(maskedTarget))
        // If the challenge has no type, the submit event is still reported but no request is sent.
        challengeInfo?.type?.let { paymentApi.challengeApi().verifyChallenge(tokenId, maskedTarget, code, it, verifyCallback) }
    }

    private fun verifyUntimedCode(code: String) {
        // A three-character code becomes "1.23" from "123", and any other length gets the dot
        // after two characters, so "1234" becomes "12.34".
        val formattedCode = if (code.length == 3) insertDot(code, 1) else insertDot(code, 2)
        verifyCode(formattedCode)
    }

    private fun insertDot(str: String, index: Int): String =
        str.substring(0, index) + "." + str.substring(index, str.length)

    private fun onAttemptsLeft(attemptCount: Int) {
        attemptsLeft = attemptCount
    }

    private fun onStateChanged(state: ChallengeResultInfo.ChallengeStatus) {
        _lastResult.value = state
        // A finished status closes the screen, and an unfinished one asks for the code again.
        if (state.isFinished) {
            emitDismiss()
        } else {
            emitActionEvent()
        }
    }

    private fun onRequestError(exception: Exception) {
        eventReporter.report(AnalyticsEvents.repository.format(exception.message ?: exception.toString()))
    }

    /**
     * Called when a timer finishes and by untimed starts; cancelling first stops a running timer
     * from switching the state back to inactive.
     */
    fun resetState() {
        cancelTimer()
        _stateLiveData.value = VerificationState.ActiveState
    }

    private fun fetchChallengeScreen(info: ChallengeInfo, token: PaymentMethod.InstallmentPaymentMethod) {
        // viewModelScope cancels this fetch when the ViewModel is cleared.
        viewModelScope.launch {
            val result = fetchChallengerScreenUseCase.fetchChallenge(info, token, errorHandler)
            emitChallengeScreen(result)
        }
    }

    private suspend fun emitChallengeScreen(result: DivData) {
        // The theme reaches the div screen as a string variable, either "true" or "false".
        val params = listOf("isLightTheme" to lightTheme.toString())
        _eventFlow.emit(DivDataWithVariables(result, params))
    }

    private fun resendInfo(result: Long?) {
        startCountdown(result)
    }

    private fun attemptsExceeded() {
        _stateLiveData.value = VerificationState.TooManyAttemptsState
    }

    private fun resendError() {
        resetState()
        postUiEvent(UiEvent.CodeEvent(resIdProvider.resendErrorRes))
    }

    private fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    private fun postUiEvent(uiEvent: UiEvent) {
        _uiEvents.value = uiEvent
    }

    private fun startTimer(expiryTime: Long) {
        // Cancelling the old timer first keeps two timers from changing the state at the same
        // time.
        timer?.cancel()
        timer = ExpiryTimer(expiryTime)
        timer?.start()
    }

    override fun onCleared() {
        // Stops the timer so it no longer writes to LiveData after the ViewModel is cleared.
        cancelTimer()
        super.onCleared()
    }

    private fun isStateActive(): Boolean = _stateLiveData.value == VerificationState.ActiveState

    sealed interface UiEvent {
        class CodeEvent(val code: Int) : UiEvent
        class AttemptsEvent(val maxAttempts: Int, val attemptsLeft: Int) : UiEvent
        class ErrorEvent(val error: PaymentError) : UiEvent
        object DismissEvent : UiEvent
    }

    sealed class VerificationState(val stateName: String) {
        object ActiveState : VerificationState(ACTIVE_STATE)
        object TooManyAttemptsState : VerificationState(TOO_MANY_ATTEMPTS_STATE)
        object InactiveState : VerificationState(INACTIVE_STATE)
    }

    companion object {
        private const val COUNTER_TICK = 1000L
        private const val DEFAULT_MAX_ATTEMPTS = 10
        private const val ACTIVE_STATE = "active"
        private const val INACTIVE_STATE = "inactive"
        private const val TOO_MANY_ATTEMPTS_STATE = "too_many_attempts"

        // Picks the input screen from the challenge type and the position of the dot in the target
        fun ChallengeInfo.mapToDestination(): PlusExternalModule.InputMode {
            // For example, a target of "1.23" has its dot at index 1 and maps to ShortDecimal,
            // which matches the three-character format built in verifyUntimedCode.
            return when (type) {
                ChallengeInfo.PaymentMethodType.SmsChallenge -> {
                    PlusExternalModule.InputMode.SmsCode
                }
                else -> {
                    if (target.orEmpty().indexOf(".") == 1) {
                        PlusExternalModule.InputMode.ShortDecimal
                    } else {
                        PlusExternalModule.InputMode.LongDecimal
                    }
                }
            }
        }
    }
}
