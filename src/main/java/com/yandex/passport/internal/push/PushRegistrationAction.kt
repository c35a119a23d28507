/*
 * Wraps three push-registration operations as subtypes of one sealed class: registering a token
 * for a push platform, unregistering a uid, and resetting with an optional uid. Each subtype can
 * become either a service Intent or a use-case request built from the same inputs, so a caller can
 * pick how the work runs.
 */
package com.yandex.passport.internal.push

import android.content.Context
import android.content.Intent
import com.yandex.passport.api.PushProvider
import com.yandex.passport.common.core.Uid

/**
 * Sealed, so the set of actions is closed; each call to createIntent or createRequest builds a new
 * object from the stored constructor values.
 */
internal sealed class PushRegistrationAction {
    abstract fun createIntent(): Intent
    abstract fun createRequest(): PassportPushRegistrationUseCase.PushRegistrationRequest

    /**
     * The token may be null, and null is passed unchanged into both the intent and the request.
     */
    class RegisterPushAction(
        private val context: Context,
        private val pushPlatform: PushProvider,
        private val token: String?
    ) : PushRegistrationAction() {

        override fun createIntent(): Intent {
            return PassportPushRegistrationService.createRegisterIntent(context, pushPlatform, token)
        }

        /**
         * The return type is narrowed to the concrete request subtype, which Kotlin allows for
         * overrides.
         */
        override fun createRequest(): PassportPushRegistrationUseCase.PushRegistrationRequest.PlatformTokenRequest {
            return PassportPushRegistrationUseCase.PushRegistrationRequest.PlatformTokenRequest(
                pushPlatform,
                token
            )
        }
    }

    class UnregisterPushAction(
        private val context: Context,
        private val uid: Uid
    ) : PushRegistrationAction() {
        override fun createIntent(): Intent {
            return PassportPushRegistrationService.createUnregisterIntent(context, uid)
        }

        override fun createRequest(): PassportPushRegistrationUseCase.PushRegistrationRequest.UidOnlyRequest {
            return PassportPushRegistrationUseCase.PushRegistrationRequest.UidOnlyRequest(uid)
        }
    }

    /**
     * Unlike UnregisterPushAction, the uid here is nullable, and null reaches both the reset
     * intent and UidRequest as is.
     */
    class ResetPushAction(
        private val context: Context,
        private val uid: Uid?
    ) : PushRegistrationAction() {

        override fun createIntent(): Intent {
            return PassportPushRegistrationService.createResetIntent(context, uid)
        }

        override fun createRequest(): PassportPushRegistrationUseCase.PushRegistrationRequest.UidRequest {
            return PassportPushRegistrationUseCase.PushRegistrationRequest.UidRequest(uid)
        }
    }
}
