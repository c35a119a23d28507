/*
 * Sends a PushRegistrationAction down one of two paths chosen by ServiceType: it either enqueues a
 * JobIntentService intent or launches a coroutine that calls the use case directly. The dispatcher
 * holds no mutable state, so each dispatch call is independent.
 */
package com.yandex.passport.internal.push

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.coroutine.CoroutineScopes
import kotlinx.coroutines.launch

internal class PushRegistrationDispatcher(
    private val context: Context,
    private val coroutineScopes: CoroutineScopes,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val passportPushRegistrationUseCase: PassportPushRegistrationUseCase
) {

    private fun launchRegistration(action: PushRegistrationAction) {
        // This is fire-and-forget: the Job is not kept, and no result or error is returned to the
        // caller.
        coroutineScopes.defaultScope().launch(coroutineDispatchers.io) {
            passportPushRegistrationUseCase.execute(action.createRequest())
        }
    }

    /**
     * JobIntentService.enqueueWork expects the same job id on every call for a given service
     * class, so this constant must stay fixed.
     */
    private fun startJobService(intent: Intent) {
        // 542961 is the job id of PassportPushRegistrationService
        JobIntentService.enqueueWork(context, PassportPushRegistrationService::class.java, 542961, intent)
    }

    /**
     * Each path calls only the conversion it needs, createIntent or createRequest. Any other
     * ServiceType value does nothing.
     */
    fun dispatch(type: ServiceType, data: PushRegistrationAction) {
        when (type) {
            ServiceType.JOB_INTENT_SERVICE -> startJobService(data.createIntent())
            ServiceType.COROUTINE -> launchRegistration(data)
            else -> Unit
        }
    }
}
