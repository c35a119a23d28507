/*
 * Rebuilds an authorization URL for an account from a stored URL, and lets that work be polled.
 * execute restores the URL for the uid, normalizes it, and asks GetAuthorizationUrlUseCase for a
 * URL in the current locale, with refresh enabled and no TLD. If the result fails with
 * ClientTokenNotFoundException, dropAccountByUid is called before the Result is returned.
 * AuthQrPollingUseCase repeats this use case and stops at once on that exception.
 */
package com.yandex.passport.internal.usecase.ui

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.domain.PollingUseCase
import com.yandex.passport.common.domain.RetryBackoff
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.common.exception.ClientTokenNotFoundException
import com.yandex.passport.common.time.Clock
import com.yandex.passport.common.ui.lang.UiLanguageProvider
import com.yandex.passport.common.url.UrlUtils
import com.yandex.passport.internal.core.tokens.ClientTokenDropper
import com.yandex.passport.internal.network.UrlRestorer
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase
import kotlinx.coroutines.TimeoutCancellationException
import java.util.concurrent.CancellationException

class RestoreAuthUrlUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val urlRestorer: UrlRestorer,
    private val clientTokenDroppingWrapper: ClientTokenDropper,
    private val getAuthorizationUrlUseCase: GetAuthorizationUrlUseCase,
    private val uiLanguageProvider: UiLanguageProvider
) : UseCase<RestoreAuthUrlUseCase.RestoreAuthUrlParams, UrlUtils>(coroutineDispatchers.io) {

    override suspend fun execute(params: RestoreAuthUrlParams): Result<UrlUtils> {
        // Returned failures and thrown exceptions both reach the client token check below.
        val result: Result<UrlUtils> = try {
            val url = urlRestorer.restoreUrl(params.uid.value, params.url)
            val locale = uiLanguageProvider.getLocale()

            GetAuthorizationUrlUseCase.Params(
                uid = params.uid,
                url = UrlUtils.normalize(url.toString()),
                uiLanguage = locale,
                tld = null,
                refreshEnabled = true
            ).let { getAuthorizationUrlUseCase.invoke(it) }
        } catch (e: TimeoutCancellationException) {
            Result.failure(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }

        val exception = result.exceptionOrNull()
        // Only this exception type triggers the drop; other failures, timeouts included, are
        // returned untouched.
        if (exception is ClientTokenNotFoundException) {
            clientTokenDroppingWrapper.dropAccountByUid(params.uid)
        }

        return result
    }

    /**
     * equals and hashCode both pass url through UrlUtils helpers rather than plain String methods,
     * and use uid's own equals and hashCode.
     */
    class RestoreAuthUrlParams(
        val url: String,
        val uid: Uid
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RestoreAuthUrlParams) return false

            if (!UrlUtils.urlEquals(url, other.url)) return false
            if (uid != other.uid) return false

            return true
        }

        override fun hashCode(): Int {
            var result = UrlUtils.urlHash(url)
            result = 31 * result + uid.hashCode()
            return result
        }

        override fun toString(): String {
            val sb = StringBuilder()
            sb.append("Params(")
            sb.append("url=")
            sb.append(UrlUtils.urlToString(url)).append(", ")
            sb.append("uid=")
            sb.append(uid)
            sb.append(")")
            return sb.toString()
        }
    }

    class AuthQrPollingUseCase(
        coroutineDispatchers: CoroutineDispatchers,
        authQrUseCase: RestoreAuthUrlUseCase
    ) : PollingUseCase<RestoreAuthUrlParams, UrlUtils>(coroutineDispatchers.io, authQrUseCase) {

        /**
         * These three values configure PollingUseCase: a delay built from a pollS of 1, constant
         * backoff, and 30 attempts.
         */
        override val delay: Long = Clock.duration(pollS = 1)
        override val backoff: RetryBackoff = RetryBackoff.CONSTANT
        override val attempts: Int = 30

        /**
         * A missing client token ends polling at once, since execute has already dropped the
         * account for it; every other throwable follows the base rule.
         */
        override fun shouldRetry(throwable: Throwable): Boolean = when (throwable) {
            is ClientTokenNotFoundException -> false
            else -> super.shouldRetry(throwable)
        }
    }
}
