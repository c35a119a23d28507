package com.yandex.passport.internal.ui.domik.common

import androidx.lifecycle.viewModelScope
import com.yandex.passport.data.network.SmsCodeVerificationRequest
import com.yandex.passport.internal.interaction.SmsVerifyInteraction
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.report.reporters.AccountEventReporter
import com.yandex.passport.internal.ui.DomikError
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.util.ErrorsHolder
import com.yandex.passport.internal.usecase.ui.RequestSmsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Base class for view models that implement SMS verification logic
 */
abstract class BaseSmsCodePresenter(
    environmentDataMapper: EnvironmentMapper,
    smsCodeVerificationRequest: SmsCodeVerificationRequest,
    private val requestSmsUseCase: RequestSmsUseCase,
    private val phonishReporter: AccountEventReporter,
    private val loginProperties: LoginProperties,
) : BaseDomikViewModel(), SmsCodeCallbacks<BaseTrack> {

    override val errorsHolder = ErrorsHolder<DomikError>()
    /**
     * Verification errors go to the base class's errors, and a confirmed track goes to
     * onPhoneConfirmed. The lambda defers that abstract call until verification finishes, so it
     * never runs while a subclass is still being constructed.
     */
    private val smsCodeInteraction: SmsVerifyInteraction = registerInteraction(
        SmsVerifyInteraction(
            environmentDataMapper,
            smsCodeVerificationRequest,
            errors
        ) { track -> onPhoneConfirmed(track) }
    )

    // Passed as the submit flag of SMS requests and verifications
    protected open val isSubmitting: Boolean = false

    /**
     * Override for action to be taken upon successful phone confirmation
     */
    protected abstract fun onPhoneConfirmed(authTrack: BaseTrack)

    /**
     * Request SMS code for current track
     *
     * Override if you want to do some other action upon successful sms request
     */
    override fun requestSms(track: BaseTrack) {
        // Runs on the main thread, so the callbacks can update progress and errors directly. The
        // coroutine is cancelled when the view model is cleared.
        viewModelScope.launch(Dispatchers.Main) {
            // Both this request path and code verification end in onPhoneConfirmed, giving
            // subclasses one success hook. User errors go to errorsHolder and other failures to
            // handleError.
            requestSmsUseCase(
                RequestSmsUseCase.Params(
                    authTrack = track,
                    sid = null,
                    isSubmit = isSubmitting,
                    onUserError = { _, result -> errorsHolder.handleResult(result) },
                    onSmsReceived = { result -> onPhoneConfirmed(result) },
                    onError = { e -> handleError(e) },
                    setLoading = { setProgress(it) },
                ),
            )
        }
    }

    /**
     * Start SMS code verification for current track
     */
    override fun submitCode(track: BaseTrack, code: String) {
        // Uses the same isSubmitting flag as requestSms, so one override affects both.
        smsCodeInteraction.startSmsVerify(track, code, isSubmitting)
    }
}
