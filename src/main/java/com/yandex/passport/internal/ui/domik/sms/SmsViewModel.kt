/*
 * Once the base presenter reports the phone confirmed, the view model records that event and
 * starts phone-only sign-in for the registration track. The sign-in interaction shares the
 * presenter's `errors`, so its failures reach the same error output as the SMS steps. On success,
 * the interaction's callback passes the track and result to the router.
 */
package com.yandex.passport.internal.ui.domik.sms

import com.yandex.passport.data.network.SmsCodeVerificationRequest
import com.yandex.passport.internal.analytics.DomikEvent
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.interaction.PhonishAuthInteraction
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.report.reporters.AccountEventReporter
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.common.BaseSmsCodePresenter
import com.yandex.passport.internal.usecase.ui.RequestSmsUseCase

/** The registration's SMS code screen: a confirmed phone signs in its phone-only account. */
class SmsViewModel(
    environmentDataMapper: EnvironmentMapper,
    smsCodeVerificationRequest: SmsCodeVerificationRequest,
    domikLoginHelper: DomikLoginHelper,
    private val router: DomikRouter,
    private val statefulReporter: DomikStatefulReporter,
    requestSmsUseCase: RequestSmsUseCase,
    phonishReporter: AccountEventReporter,
    loginProperties: LoginProperties,
) : BaseSmsCodePresenter(environmentDataMapper, smsCodeVerificationRequest, requestSmsUseCase, phonishReporter, loginProperties) {

    /**
     * The interaction goes through registerInteraction, and the returned value is kept for later
     * calls. Its success lambda is the only place this screen routes onward.
     */
    private val interaction = registerInteraction(PhonishAuthInteraction(domikLoginHelper, errors) { track, result -> router.routeSuccess(track, result) })

    override fun onPhoneConfirmed(authTrack: BaseTrack) {
        // The confirmation is reported before sign-in starts, so it is recorded even when sign-in
        // later fails.
        statefulReporter.report(DomikEvent.phoneIsConfirmed)
        // The cast throws ClassCastException for any track that is not a RegTrack, so this screen
        // needs a registration track.
        interaction.startPhonishAuth(authTrack as RegTrack)
    }
}
