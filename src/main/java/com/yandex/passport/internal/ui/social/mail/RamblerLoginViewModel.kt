/*
 * Runs a password login for a Rambler mail account and publishes the outcome through LiveData.
 * loginWithMailPassword reports the start, raises the loading flag, then calls the authorizer on
 * the IO dispatcher inside viewModelScope. Success posts the account to loginResult, while
 * failures are mapped to an error code on errorLiveData, and both paths lower the loading flag.
 */
package com.yandex.passport.internal.ui.social.mail

import androidx.lifecycle.viewModelScope
import com.yandex.passport.api.PassportFilter
import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.Platform
import com.yandex.passport.internal.account.ModernAccountAuthorizer
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.report.reporters.ReportFeaturesReporter5
import com.yandex.passport.internal.ui.ErrorMapper
import com.yandex.passport.internal.ui.base.BaseViewModel
import com.yandex.passport.internal.ui.util.NonNullLiveData
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch

internal class RamblerLoginViewModel(
    private val environment: Environment,
    private val loginController: ModernAccountAuthorizer,
    private val socialReporter: ReportFeaturesReporter5
) : BaseViewModel() {
    val loginResult = NonNullLiveData.create()
    private val errorMapper = ErrorMapper()

    /**
     * Used as the failure callback, so a failed login both shows an error and ends the loading
     * state.
     */
    private fun reportError(e: Throwable) {
        errorLiveData.postValue(errorMapper.exceptionToErrorCode(e))
        isLoading.postValue(false)
    }

    fun loginWithMailPassword(email: String, password: String) {
        val platform = Platform.create(PassportFilter.MAILISH_RAMBLER, null)
        socialReporter.reportLoginStarted(platform, false, "native_mail_password")
        isLoading.postValue(true)
        // Values are set with postValue because this coroutine runs off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            // A timeout is reported as a failure; any other cancellation is propagated.
            val result = try {
                Result.success(
                    loginController.loginWithPassword(
                        environment = environment,
                        email = email,
                        password = password,
                        social = platform.provider,
                        analyticsFromValue = AnalyticsFromValue.default()
                    )
                )
            } catch (e: TimeoutCancellationException) {
                // This catch must come before the CancellationException one, because
                // TimeoutCancellationException is a subclass and would otherwise be rethrown.
                Result.failure(e)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result
                .onSuccess { acc ->
                    loginResult.postValue(acc)
                    isLoading.postValue(false)
                }
                .onFailure(::reportError)
        }
    }

}
