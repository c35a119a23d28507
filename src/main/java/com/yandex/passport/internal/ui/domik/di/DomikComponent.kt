/*
 * Builds the SMS screens' view models over the process graph, the host's router and its login
 * properties. Each call creates a fresh view model, along with fresh request, use case and
 * reporter objects. Every view model shares the one router, which lets a sign-in's result reach
 * the host.
 */
package com.yandex.passport.internal.ui.domik.di

import com.yandex.passport.data.network.SmsCodeSendingRequest
import com.yandex.passport.data.network.SmsCodeVerificationRequest
import com.yandex.passport.internal.di.PassportProcessGlobalComponent
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.report.reporters.AccountEventReporter
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.sms.SmsViewModel
import com.yandex.passport.internal.ui.domik.smsauth.AuthBySmsViewModel
import com.yandex.passport.internal.usecase.ui.RequestSmsUseCase

/** The sign-in host's graph: its screens' view models over the process graph and the host's router. */
class DomikComponent internal constructor(
    private val global: PassportProcessGlobalComponent,
    private val router: DomikRouter,
    private val loginProperties: LoginProperties,
) {
    /**
     * The code-sending request and the verification request both run on the process graph's
     * backend call dependencies.
     */
    private fun requestSmsUseCase() = RequestSmsUseCase(SmsCodeSendingRequest(global.backendCallDependencies), global.environmentMapper)
    private fun verificationRequest() = SmsCodeVerificationRequest(global.backendCallDependencies)
    private fun phonishReporter() = AccountEventReporter(global.eventReporter, global.featureFlags)

    /**
     * The two factories pass the same arguments in the same order; only the view model type
     * differs.
     */
    fun newAuthBySmsViewModel() = AuthBySmsViewModel(
        global.environmentMapper, verificationRequest(), global.domikLoginHelper, router, global.statefulReporter,
        requestSmsUseCase(), phonishReporter(), loginProperties,
    )

    fun newSmsViewModel() = SmsViewModel(
        global.environmentMapper, verificationRequest(), global.domikLoginHelper, router, global.statefulReporter,
        requestSmsUseCase(), phonishReporter(), loginProperties,
    )
}
