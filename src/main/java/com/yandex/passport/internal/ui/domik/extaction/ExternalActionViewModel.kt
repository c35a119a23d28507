/*
 * Signs a user in with an externally supplied cookie. signInWithCookie raises the loading flag and
 * runs AuthByCookieUseCase on the IO dispatcher inside viewModelScope. On success it reports
 * authSuccess to the stateful reporter and passes a password-step DomikResult to the router. On
 * failure it clears loading, turns the exception into an error code, publishes it and reports it.
 */
package com.yandex.passport.internal.ui.domik.extaction

import androidx.lifecycle.viewModelScope
import com.yandex.passport.api.AuthStep
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.analytics.DomikEvent
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.BaseTrack as Track
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase
import kotlinx.coroutines.launch

/**
 * Обработчик для входа в аккаунт
 * (переданные куки авторизуют аккаунт)
 */
internal class ExternalActionViewModel(
    private val authByCookieUseCase: AuthByCookieUseCase,
    private val eventReporter: EventReporter,
    private val domikRouter: DomikRouter,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val statefulReporter: DomikStatefulReporter,
) : BaseDomikViewModel() {


    fun signInWithCookie(track: Track?, cookie: Cookie) {
        // Set before the launch so progress shows at once; only the failure branch resets it, so
        // after a success it stays true while the router shows the result.
        loading.value = true
        viewModelScope.launch(coroutineDispatchers.io) {
            // When no track is given, the request has a null track id; the chained onSuccess and
            // onFailure handle the returned result.
            authByCookieUseCase.execute(
                AuthByCookieUseCase.AuthByCookieRequest(
                    cookie = cookie,
                    analyticsFromValue = AnalyticsFromValue.fromExternal(),
                    trackId = track?.trackId,
                    timestamp = 0L,
                )
            ).onSuccess { account ->
                statefulReporter.report(DomikEvent.authSuccess)
                // The result carries the authorized account with a null second argument and
                // AuthStep.PASSWORD as the step.
                domikRouter.showResult(
                    track = track,
                    result = DomikResult.create(
                        account,
                        null,
                        AuthStep.PASSWORD,
                    )
                )
            }.onFailure {
                loading.value = false
                // The same mapped code is published through error for the UI and sent to the event
                // reporter, so the screen and analytics agree.
                val errorCode = errorMapper.exceptionToErrorCode(it)
                error.value = errorCode
                eventReporter.reportError(errorCode)
            }
        }
    }
}
