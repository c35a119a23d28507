/*
 * Runs phonish authorization in the background. startPhonishAuth sets isLoading and queues
 * runPhonishAuth with AsyncTasks, keeping the handle for cancel(). Success goes to
 * onSuccessPhonishAuth with the track and DomikResult, while failure is published only through
 * errorCode.
 */
package com.yandex.passport.internal.interaction

import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.ui.ErrorMapper
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.legacy.lx.AsyncTasks

internal class PhonishAuthInteraction(
    private val domikLoginHelper: DomikLoginHelper,
    private val errors: ErrorMapper,
    private val onSuccessPhonishAuth: (RegTrack, DomikResult) -> Unit,
) : BaseInteraction() {

    fun startPhonishAuth(regTrack: RegTrack) {
        isLoading.value = true
        addCancellation(
            AsyncTasks.executeAsync {
                runPhonishAuth(regTrack)
            }
        )
    }

    private fun runPhonishAuth(regTrack: RegTrack) {
        try {
            val result = domikLoginHelper.phonishAuth(
                regTrack.environment,
                regTrack.properties,
                regTrack.password
            )
            // isLoading is left true on success. A Throwable from this callback lands in the
            // catch, which sets errorCode and clears isLoading.
            onSuccessPhonishAuth(regTrack, result)
        } catch (exception: Throwable) {
            errorCode.value = errors.exceptionToErrorCode(exception)
            isLoading.value = false
        }
    }
}
