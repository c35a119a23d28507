/*
 * Translates exceptions raised by data, account and link-auth code into exceptions of the public
 * API. mapError forwards to a private extension that tests the throwable's type branch by branch.
 * Callers may supply the replacement objects for backend, token-response, missing-client-token and
 * auth-start failures, while the other mapped types are built anew. Anything unmatched comes back
 * unchanged.
 */
package com.yandex.passport.internal.methods.performer.error

import kotlinx.serialization.SerializationException
import com.yandex.passport.api.exception.ContextualException
import com.yandex.passport.api.exception.ExternalException
import com.yandex.passport.api.exception.InvalidTokenException
import com.yandex.passport.api.exception.LinkAuthException
import com.yandex.passport.api.exception.TrackedApiException
import com.yandex.passport.api.exception.UnknownException
import com.yandex.passport.api.exception.WrappedException
import com.yandex.passport.common.exception.ClientTokenNotFoundException
import com.yandex.passport.data.exceptions.AuthStartFailedException
import com.yandex.passport.data.exceptions.BackendErrorException
import com.yandex.passport.data.exceptions.TokenResponseException
import com.yandex.passport.data.exceptions.TrackedException
import com.yandex.passport.data.exceptions.UnknownErrorException
import com.yandex.passport.internal.core.accounts.AccountNotAuthorizedException
import com.yandex.passport.internal.link_auth.InternalLinkAuthException
import java.io.IOException
import org.json.JSONException

class PerformerErrorMapper {

    /**
     * With the defaults, a backend or auth-start failure becomes a WrappedException around the
     * original, a token-response failure a ContextualException around it, and a missing client
     * token a new InvalidTokenException; trackId is read only for a TrackedException.
     */
    @Suppress("MagicNumber")
    fun mapError(
        throwable: Throwable,
        trackId: String = "-1",
        backendErrorException: Throwable = WrappedException(throwable),
        tokenResponseException: Throwable = ContextualException(throwable),
        invalidTokenException: Throwable = InvalidTokenException(),
        failedResponseException: Throwable = WrappedException(throwable)
    ): Throwable {
        return throwable.mapThrowable(
            trackId = trackId,
            backendErrorException = backendErrorException,
            tokenResponseException = tokenResponseException,
            invalidTokenException = invalidTokenException,
            failedResponseException = failedResponseException
        )
    }

    @Suppress("ReturnCount")
    private fun Throwable.mapThrowable(
        trackId: String,
        backendErrorException: Throwable,
        tokenResponseException: Throwable,
        invalidTokenException: Throwable,
        failedResponseException: Throwable
    ): Throwable {
        // Branches are tested in order and the first match returns, so a throwable matching more
        // than one type is decided by the earlier branch; a TrackedException, for example, always
        // becomes a TrackedApiException.
        when (this) {
            is TrackedException -> return TrackedApiException(trackId = trackId)
            is AccountNotAuthorizedException -> return ContextualException(causeException = this)
            is ExternalException -> return ExternalException(errorCode = message.toString())
            is InternalLinkAuthException -> return LinkAuthException(authData = this.authData)
            is IOException,
            is JSONException,
            is SerializationException -> return WrappedException(cause = this)
            is BackendErrorException -> return backendErrorException
            is TokenResponseException -> return tokenResponseException
            is ClientTokenNotFoundException -> return invalidTokenException
            is AuthStartFailedException -> return failedResponseException
            is UnknownErrorException -> return UnknownException()
        }
        // Throwables of no listed type, such as IllegalStateException, are returned as the same
        // instance rather than wrapped.
        return this
    }

    companion object
}
