/*
 * Turns push registration work carried in an Intent back into a PassportPushRegistrationUseCase
 * request and runs it on the service's worker thread. The companion's create methods write an
 * action extra plus the platform, token or uid that action needs, and requestFrom reads the same
 * extras back. The use case comes from a static field set elsewhere, so work that arrives before
 * it is set is dropped.
 */
package com.yandex.passport.internal.push

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.yandex.passport.api.PushProvider
import com.yandex.passport.common.core.Uid
import kotlinx.coroutines.runBlocking

/**
 * Runs push registration work handed over as an Intent (PushRegistrationDispatcher enqueues it
 * when the wake lock may be held): the Intent is turned back into the use case's request and run
 * to its end on the service's worker thread.
 */
internal class PassportPushRegistrationService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        // Work with an unknown action, a register without a platform, or an unregister without a
        // uid ends here with no effect.
        val request = requestFrom(intent) ?: return
        val useCase = useCase ?: return
        // runBlocking holds the worker thread until the use case finishes; its Result is not read,
        // so a failed request is not enqueued again.
        runBlocking { useCase.execute(request) }
    }

    companion object {
        /** Set by the SDK's process component when it is built; the system creates the service. */
        @Volatile
        var useCase: PassportPushRegistrationUseCase? = null

        private const val EXTRA_ACTION = "passport-push-action"
        private const val EXTRA_PLATFORM = "passport-push-platform"
        private const val EXTRA_TOKEN = "passport-push-token"
        private const val EXTRA_UID = "passport-push-uid"
        private const val ACTION_REGISTER = "register"
        private const val ACTION_UNREGISTER = "unregister"
        private const val ACTION_RESET = "reset"

        fun createRegisterIntent(context: Context, pushPlatform: PushProvider, token: String?): Intent =
            Intent(context, PassportPushRegistrationService::class.java)
                .putExtra(EXTRA_ACTION, ACTION_REGISTER).putExtra(EXTRA_PLATFORM, pushPlatform.name).putExtra(EXTRA_TOKEN, token)

        fun createUnregisterIntent(context: Context, uid: Uid): Intent =
            Intent(context, PassportPushRegistrationService::class.java).putExtra(EXTRA_ACTION, ACTION_UNREGISTER).putExtra(EXTRA_UID, uid)

        fun createResetIntent(context: Context, uid: Uid?): Intent =
            Intent(context, PassportPushRegistrationService::class.java).putExtra(EXTRA_ACTION, ACTION_RESET).putExtra(EXTRA_UID, uid)

        @Suppress("DEPRECATION")
        private fun requestFrom(intent: Intent): PassportPushRegistrationUseCase.PushRegistrationRequest? {
            // The Uid extra is a Parcelable, so the class loader must be set before it is read.
            intent.setExtrasClassLoader(Uid::class.java.classLoader)
            val uid = intent.getParcelableExtra<Uid>(EXTRA_UID)
            return when (intent.getStringExtra(EXTRA_ACTION)) {
                // The platform travels by its enum name; valueOf throws for a name PushProvider
                // does not have.
                ACTION_REGISTER -> PassportPushRegistrationUseCase.PushRegistrationRequest.PlatformTokenRequest(
                    PushProvider.valueOf(intent.getStringExtra(EXTRA_PLATFORM) ?: return null), intent.getStringExtra(EXTRA_TOKEN)
                )
                ACTION_UNREGISTER -> PassportPushRegistrationUseCase.PushRegistrationRequest.UidOnlyRequest(uid ?: return null)
                // A reset without a uid gives UidRequest(null), which the use case runs for every
                // subscribed account.
                ACTION_RESET -> PassportPushRegistrationUseCase.PushRegistrationRequest.UidRequest(uid)
                else -> null
            }
        }
    }
}
