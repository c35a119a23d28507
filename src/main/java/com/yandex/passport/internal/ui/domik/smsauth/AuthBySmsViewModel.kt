/*
 * Drives the sign-in-by-SMS flow once the base presenter has confirmed the phone code.
 * Confirmation reports an event and starts a LoginInteraction. On success that interaction calls
 * back to report again and route onward. Failures are posted to the shared error messages. The
 * interaction is built and registered in the init block, so it exists before any confirmation
 * callback can use it.
 */
package com.yandex.passport.internal.ui.domik.smsauth

import com.yandex.passport.data.network.SmsCodeVerificationRequest
import com.yandex.passport.internal.analytics.DomikEvent
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.interaction.LoginInteraction
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.report.reporters.AccountEventReporter
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.common.BaseSmsCodePresenter
import com.yandex.passport.internal.ui.DomikError
import com.yandex.passport.internal.usecase.ui.RequestSmsUseCase

class AuthBySmsViewModel(
    environmentDataMapper: EnvironmentMapper,
    smsCodeVerificationRequest: SmsCodeVerificationRequest,
    domikLoginHelper: DomikLoginHelper,
    domikRouter: DomikRouter,
    statefulReporter: DomikStatefulReporter,
    requestSmsUseCase: RequestSmsUseCase,
    phonishReporter: AccountEventReporter,
    loginProperties: LoginProperties
) : BaseSmsCodePresenter(
    environmentDataMapper,
    smsCodeVerificationRequest,
    requestSmsUseCase,
    phonishReporter,
    loginProperties
) {
    private val router: DomikRouter
    private val statefulReporter: DomikStatefulReporter

    private val interaction: LoginInteraction
    /**
     * Fixed to true, so the base presenter always treats this screen as submitting rather than as
     * a step that depends on state.
     */
    override val isSubmitting: Boolean
        get() = true

    /**
     * The cast requires an AuthTrack; any other BaseTrack subtype makes it throw before login
     * starts.
     */
    protected override fun onPhoneConfirmed(track: BaseTrack) {
        statefulReporter.report(DomikEvent.phoneIsConfirmed)
        interaction.startLogin(track as AuthTrack)
    }

    /**
     * Passed as the success callback, so it runs only after LoginInteraction finishes a login.
     */
    private fun onSuccessAuth(track: AuthTrack, result: DomikResult) {
        statefulReporter.report(DomikEvent.authSuccessBySms)
        router.routeSuccess(track, result)
    }

    init {
        router = domikRouter
        this.statefulReporter = statefulReporter
        // Registered with the base so it can track its lifecycle; errors from the base is passed
        // in, and DomikError values go to errorMessages via postValue.
        interaction = registerInteraction(LoginInteraction(
            domikLoginHelper,
            errors,
            ::onSuccessAuth,
            { e: DomikError ->
                errorMessages.postValue(e)
            }
        ))

    }
}
