/*
 * Exchanges a WebView cookie for an account on the view model's scope. It publishes the account on
 * authResultLiveData, or a mapped DomikError on errorLiveData, for the fragment to observe.
 */
package com.yandex.passport.internal.ui.tv

import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.ui.DomikError
import com.yandex.passport.internal.ui.ErrorMapper
import com.yandex.passport.internal.ui.base.BaseViewModel
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.util.ErrorsHolder
import com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase
import kotlinx.coroutines.launch

internal class AuthInWebViewViewModel(
    private val authByCookieUseCase: AuthByCookieUseCase,
    private val eventReporter: EventReporter,
) : BaseViewModel() {

    /**
     * Public so that the fragment turns error codes into messages with the same mapper used here
     * for exceptions.
     */
    val errorMapper = ErrorMapper()

    val authResultLiveData: ErrorsHolder<PassportAccount>
        get() = _authResultLiveData

    private val _authResultLiveData = ErrorsHolder<PassportAccount>()

    /**
     * isLoading is set before the coroutine starts. track may be null, in which case the request
     * carries a null trackId.
     */
    fun authByCookie(track: BaseTrack?, cookie: Cookie) {
        isLoading.value = true
        viewModelScope.launch {
            val result = authByCookieUseCase.execute(
                AuthByCookieUseCase.AuthByCookieRequest(
                    cookie = cookie,
                    analyticsFromValue = AnalyticsFromValue.createTvAuth(),
                    trackId = track?.trackId,
                    timestamp = 0L
                )
            )
            when {
                result.isSuccess -> {
                    _authResultLiveData.setValue(result.getOrThrow())
                }
            }
            // A failure is converted by errorMapper, posted for the fragment's handleEventError,
            // and also reported to analytics.
            result.exceptionOrNull()?.let {
                isLoading.value = false
                val convertedError: DomikError = errorMapper.exceptionToErrorCode(it)
                errorLiveData.setValue(convertedError)
                eventReporter.onAuthError(convertedError)
            }
        }
    }
}
