/*
 * Implements the repository by sending each call either to a use case or to the URL restorer, and
 * every method returns Result<String>. Six methods only copy their arguments or screen fields into
 * the matching use case's Params and return that result unchanged. fetchCookie and fetchUserInfo
 * call the restorer themselves and catch exceptions, so callers get errors as failed Results.
 * Cancellation that is not a timeout is still thrown, so coroutine cancellation keeps working.
 */
package com.yandex.passport.internal.sloth

import android.net.Uri
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.url.UrlUtils
import com.yandex.passport.internal.network.UrlRestorer
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase
import com.yandex.passport.internal.usecase.ui.GlobalParamsProvider
import com.yandex.passport.internal.usecase.ui.PicturePushUrlUseCase
import com.yandex.passport.internal.usecase.ui.RestoreAuthUrlUseCase
import com.yandex.passport.internal.usecase.ui.ShowAuthCodeUseCase
import com.yandex.passport.internal.usecase.ui.TurboAppAuthProperties
import com.yandex.passport.sloth.data.Screen
import com.yandex.passport.sloth.dependencies.SlothRepository
import kotlinx.coroutines.TimeoutCancellationException
import java.util.Locale
import java.util.concurrent.CancellationException

internal class DefaultSlothDependencies(
    private val getAuthorizationUrlUseCase: GetAuthorizationUrlUseCase,
    private val authQrRetryingUseCase: RestoreAuthUrlUseCase.AuthQrPollingUseCase,
    private val showAuthCodeRetryingUseCase: ShowAuthCodeUseCase.PollAuthCode,
    private val scopeAuthUrlUseCase: GlobalParamsProvider,
    private val scopeUrlUseCase: TurboAppAuthProperties,
    private val picturePushUrlUseCase: PicturePushUrlUseCase,
    private val urlRestorer: UrlRestorer,
) : SlothRepository {
    // Timeouts become failures; any other cancellation is propagated.
    override suspend fun fetchCookie(url: String, uid: Uid): Result<String> = try {
        // The raw url and the numeric uid value go to the restorer, and the result is passed
        // through UrlUtils.fromUri before it is turned back into a string.
        val restoredUrl = urlRestorer.restoreUrl(uid.value, url)
        Result.success(UrlUtils.fromUri(restoredUrl).toString())
    } catch (e: TimeoutCancellationException) {
        Result.failure(e)
    } catch (e: CancellationException) {
        // Rethrowing lets the coroutine stop. Wrapping this in a Result would let a cancelled
        // caller carry on as if it had received an ordinary error.
        throw e
    } catch (e: Throwable) {
        // Every other Throwable, Errors included, is returned as a failure rather than thrown.
        Result.failure(e)
    }

    override suspend fun loadLocalizedPage(
        uid: Uid,
        language: Locale,
        pageUrl: String
    ): Result<String> = getAuthorizationUrlUseCase.execute(
        GetAuthorizationUrlUseCase.Params(
            uid = uid,
            language = language,
            url = pageUrl
        )
    )

    override suspend fun saveState(screen: Screen.PicturePushScreen): Result<String> = picturePushUrlUseCase.execute(
        PicturePushUrlUseCase.Params(
            trackId = screen.trackId,
            state = screen.state,
            url = screen.url,
            uid = screen.uid
        )
    )

    override suspend fun fetchSettings(
        settingsUrl: String,
        uid: Uid
    ): Result<String> = authQrRetryingUseCase.execute(
        RestoreAuthUrlUseCase.RestoreAuthUrlParams(
            settingsUrl = settingsUrl,
            uid = uid
        )
    )

    /**
     * This method and fetchPortalStatus build the same Params from the same screen fields. They
     * differ only in which injected dependency runs them, and selectedUid fills the uid field.
     */
    override suspend fun fetchPortalData(screen: Screen.AuthSdkScreen): Result<String> = scopeAuthUrlUseCase.execute(
        TurboAppAuthProperties.Params(
            uid = screen.selectedUid,
            clientId = screen.clientId,
            responseType = screen.responseType,
            forceConfirm = screen.forceConfirm,
            callerAppId = screen.callerAppId,
            fingerprint = screen.fingerprint,
            state = screen.state
        )
    )

    override suspend fun fetchPortalStatus(screen: Screen.AuthSdkScreen): Result<String> = scopeUrlUseCase.execute(
        TurboAppAuthProperties.Params(
            uid = screen.selectedUid,
            clientId = screen.clientId,
            responseType = screen.responseType,
            forceConfirm = screen.forceConfirm,
            callerAppId = screen.callerAppId,
            fingerprint = screen.fingerprint,
            state = screen.state
        )
    )

    override suspend fun fetchAuthState(
        settingsUrl: String,
        uid: Uid
    ): Result<String> = showAuthCodeRetryingUseCase.execute(
        ShowAuthCodeUseCase.Params(
            settingsUrl = settingsUrl,
            uid = uid
        )
    )

    // Timeouts become failures; any other cancellation is propagated.
    override suspend fun fetchUserInfo(url: String, uid: Uid): Result<String> = try {
        // Here the url goes through Uri.parse before restoring, and restoreUrlString is called
        // instead of the restoreUrl used in fetchCookie.
        val restoredUrl = urlRestorer.restoreUrlString(uid.value, Uri.parse(url).toString())
        Result.success(
            UrlUtils.fromUri(restoredUrl)
                .appendParam("mode")
                .toString()
        )
    } catch (e: TimeoutCancellationException) {
        // The catch order has the same reason as in fetchCookie: timeouts become failures, while
        // other cancellations reach the rethrow below.
        Result.failure(e)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
