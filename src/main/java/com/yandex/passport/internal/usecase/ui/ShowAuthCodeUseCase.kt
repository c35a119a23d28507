/*
 * Turns a stored URL into an authorization URL for one account, either once or through a polling
 * wrapper. doWork parses the URL, has UrlRestorer restore it for the uid, asks
 * GetAuthorizationUrlUseCase for an authorization URL and drops the mode parameter from a
 * successful result. Every error except plain coroutine cancellation comes back as a failed
 * Result.
 */
package com.yandex.passport.internal.usecase.ui

import android.net.Uri
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.domain.PollingUseCase
import com.yandex.passport.common.domain.RetryBackoff
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.common.time.Clock
import com.yandex.passport.common.ui.lang.UiLanguageProvider
import com.yandex.passport.common.url.UrlUtils
import com.yandex.passport.internal.network.UrlRestorer
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

internal class ShowAuthCodeUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val urlRestorer: UrlRestorer,
    private val getAuthorizationUrlUseCase: GetAuthorizationUrlUseCase,
    private val uiLanguageProvider: UiLanguageProvider
) : UseCase<ShowAuthCodeUseCase.Params, UrlUtils>(coroutineDispatchers.io) {

    class PollAuthCode(
        coroutineDispatchers: CoroutineDispatchers,
        showAuthCodeUseCase: ShowAuthCodeUseCase
    ) : PollingUseCase<Params, UrlUtils>(coroutineDispatchers.io, showAuthCodeUseCase) {
        override val delay: Long = Clock(seconds = 1).millis
        override val backoff: RetryBackoff = RetryBackoff.CONSTANT
        /**
         * PollAuthCode gives PollingUseCase this use case with the delay from Clock(seconds = 1),
         * constant backoff and a limit of 30 attempts.
         */
        override val attempts: Int = 30
    }

    class Params(
        private val url: UrlUtils,
        private val uid: Uid,
    ) {
        fun getUrl(): UrlUtils = url

        fun getUid(): Uid = uid

        /**
         * Two Params are equal only when both url and uid are equal, which keeps equals consistent
         * with hashCode.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Params) return false
            if (url != other.url) return false

            return uid == other.uid
        }

        override fun hashCode(): Int {
            var result = url.hashCode()
            // Combines both field hashes, e.g. url hash 2 and uid hash 5 give 31 * 2 + 5 = 67.
            result = 31 * result + uid.hashCode()
            return result
        }

        override fun toString(): String {
            return "Params(url=$url, uid=$uid)"
        }
    }

    override suspend fun doWork(params: Params): Result<UrlUtils> {
        return try {
            val uri = Uri.parse(params.getUrl().value)
            // The restorer gets the raw uid value and the URL as it reads after going through
            // android.net.Uri.
            val restoredUrl = urlRestorer.restore(params.getUid().value, uri.toString())

            // Result.map runs removeQueryParameter("mode") only on a success; a failure passes
            // through unchanged.
            getAuthorizationUrlUseCase(
                GetAuthorizationUrlUseCase.Params(
                    uid = params.getUid(),
                    uiLocale = uiLanguageProvider.locale,
                    url = UrlUtils(restoredUrl.toString()),
                    requiredEmail = null,
                    origin = true
                )
            ).map { it.removeQueryParameter("mode") }
        } catch (e: TimeoutCancellationException) {
            // Reported as a failure instead of being rethrown with other cancellations.
            Result.failure(e)
        } catch (e: CancellationException) {
            // This catch must stay after the timeout catch, because TimeoutCancellationException
            // is a CancellationException. Rethrowing lets coroutine cancellation propagate.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
