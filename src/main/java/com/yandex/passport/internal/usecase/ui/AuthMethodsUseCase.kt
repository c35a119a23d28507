/*
 * Looks up a suggested language, starts authorization for the login held in an AuthTrack, and
 * sends the caller to one next step through the callbacks in Params. execute wraps
 * requestAuthMethods, which fetches the language and calls startAuthorization. handleAuthResponse
 * then copies the response fields onto the track and chooses the route: registration if the
 * response is verified, an error for linked accounts, or otherwise routeAuthMethod, which picks by
 * the available methods. Exceptions on the way are mapped to a DomikError by ErrorMapper and
 * handed to onError, and some route errors also go to errorFlow.
 */
package com.yandex.passport.internal.usecase.ui

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.account.ModernAccountAuthorizer
import com.yandex.passport.internal.network.response.AuthResponse
import com.yandex.passport.internal.network.response.ResponseFlag
import com.yandex.passport.internal.ui.DomikError
import com.yandex.passport.internal.ui.ErrorMapper
import com.yandex.passport.internal.ui.domik.AuthMethods
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.usecase.ErrorReportingUseCase
import com.yandex.passport.internal.usecase.SuggestedLanguageUseCase
import com.yandex.passport.legacy.LegacyUtils

class AuthMethodsUseCase(
        private val loginController: ModernAccountAuthorizer,
        private val errors: ErrorMapper,
        private val suggestedLanguageUseCase: SuggestedLanguageUseCase,
        coroutineDispatchers: CoroutineDispatchers,
) : ErrorReportingUseCase<AuthMethodsUseCase.Params, Unit>(coroutineDispatchers.io) {

    /**
     * The Result passed on is whatever requestAuthMethods returns, after ErrorMapper has had the
     * chance to emit an error for it.
     */
    override suspend fun execute(params: Params): Result<Unit> = LoadingScope().use {
        val requestResult = requestAuthMethods(params)
        with(errors) { emitErrorFor(requestResult) }
        requestResult
    }

    /**
     * Returns success even when a step throws: the failure reaches the caller only through
     * params.onError.
     */
    private suspend fun requestAuthMethods(
            params: Params
    ): Result<Unit> {
        var currentTrack = params.authTrack
        try {
            val environment = currentTrack.environment
            // getOrThrow turns a failed language lookup into an exception, so the catch below
            // reports it and authorization is never started.
            val language = suggestedLanguageUseCase(SuggestedLanguageUseCase.Params(environment, currentTrack.trackId)).getOrThrow()
            val result = loginController.startAuthorization(
                    environment,
                    currentTrack.login,
                    false,
                    false,
                    language,
                    currentTrack.properties.apiHost,
                    currentTrack.properties.clientId,
                    params.previewsTrackId
            )
            // The language is stored on the track only after startAuthorization returns, so every
            // callback after this point sees it.
            currentTrack = currentTrack.withLanguage(language)
            handleAuthResponse(
                    track = currentTrack,
                    response = result,
                    onCanAuthorizeBySms = params.onCanAuthorizeBySms,
                    onCanRegister = params.onCanRegister,
                    onSocialAuth = params.onSocialAuth,
                    onError = params.onError
            )
        } catch (e: Exception) {
            // Errors are reported against the track as it was passed in
            reportError(params.authTrack, e, params.onError)
        }
        return Result.success(Unit)
    }

    private suspend fun emitErrorState(
            track: AuthTrack,
            error: String,
            onError: (AuthTrack, DomikError) -> Unit,
    ) {
        val domikError = DomikError(error)
        errorFlow.emit(domikError)
        onError(track, domikError)
    }

    /**
     * Unlike emitErrorState, this path sends the mapped error only to the callback and does not
     * put it on errorFlow.
     */
    private fun reportError(
            track: AuthTrack,
            error: Throwable,
            onError: (AuthTrack, DomikError) -> Unit,
    ) {
        val domikError = errors.exceptionToErrorCode(error)
        onError(track, domikError)
    }


    private suspend fun handleAuthResponse(
            track: AuthTrack,
            response: AuthResponse,
            onCanAuthorizeBySms: (AuthTrack) -> Unit,
            onCanRegister: (AuthTrack) -> Unit,
            onSocialAuth: (AuthTrack) -> Unit,
            onError: (AuthTrack, DomikError) -> Unit,
    ) {
        // Always-present fields are applied first, with null roles becoming an empty list; the
        // optional fields below replace track values only when the response has them, otherwise
        // the track keeps its own.
        var newTrack = track
                .withLogin(LegacyUtils.convert(response.login))
                .withRoles(response.roles ?: emptyList())
                .withAccount(response.account)

        newTrack = response.trackId?.let {
            newTrack.withTrackId(it)
        } ?: newTrack

        newTrack = response.email?.let {
            newTrack.withEmail(it)
        } ?: newTrack

        newTrack = response.token?.let {
            newTrack.withToken(it)
        } ?: newTrack

        // A phone in the response also clears the track flag.
        newTrack = response.phone?.let {
            newTrack.withPhone(it).withFlag(null)
        } ?: newTrack

        // A verified response goes straight to onCanRegister and skips the linked-account and
        // auth-method checks.
        if (response.isVerified) {
            val result = if (response.phone != null) {
                newTrack.withFlag(null)
            } else {
                newTrack
            }
            onCanRegister(result)
            return
        } else {
            val linkedAccounts = response.linkedAccounts
            if (!linkedAccounts.isNullOrEmpty()) {
                // Only the first linked-account entry is used, as the error text. For example, a
                // list of two entries emits the first one and ignores the second.
                val currentError = linkedAccounts[0]
                emitErrorState(newTrack, currentError, onError)
                return
            }
            return routeAuthMethod(newTrack, onCanAuthorizeBySms, onSocialAuth, onError)
        }
    }

    /**
     * Checks run in a fixed order, so a track that offers both SMS_CODE and a social method goes
     * to onCanAuthorizeBySms. An empty method set emits "no auth methods" to errorFlow and to
     * onError. Any other set reaches onError with "unknown error" and does not emit to errorFlow.
     */
    private suspend fun routeAuthMethod(
            track: AuthTrack,
            onCanAuthorizeBySms: (AuthTrack) -> Unit,
            onSocialAuth: (AuthTrack) -> Unit,
            onError: (AuthTrack, DomikError) -> Unit,
    ) {
        val authMethods = AuthMethods(track)
        if (authMethods.hasMethod(ResponseFlag.SMS_CODE)) {
            onCanAuthorizeBySms(track)
        } else if (authMethods.socialMethod != null) {
            onSocialAuth(track)
        } else if (authMethods.isEmpty) {
            emitErrorState(track, "no auth methods", onError)
        } else {
            onError(track, DomikError("unknown error"))
        }
        return
    }

    /**
     * The callbacks are the only place results of this use case are delivered; previewsTrackId is
     * passed to startAuthorization unchanged.
     */
    data class Params(
            val authTrack: AuthTrack,
            val previewsTrackId: String? = null,
            val onCanAuthorizeBySms: (AuthTrack) -> Unit,
            val onCanRegister: (AuthTrack) -> Unit,
            val onSocialAuth: (AuthTrack) -> Unit,
            val onError: (AuthTrack, DomikError) -> Unit,
    )
}
