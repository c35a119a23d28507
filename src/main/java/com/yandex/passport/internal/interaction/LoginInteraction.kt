/*
 * Runs a login off the caller's thread. startLogin sets isLoading, hands runLogin to
 * AsyncTasks.executeAsync and registers the returned handle for cancel(). runLogin clears
 * isLoading before calling back, passing either the track and DomikResult or the error mapped by
 * ErrorMapper; errorCode is not set here.
 */
package com.yandex.passport.internal.interaction

import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.ui.DomikError
import com.yandex.passport.internal.ui.ErrorMapper
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.LoginTrack
import com.yandex.passport.legacy.lx.AsyncTasks

internal class LoginInteraction(
    private val domikLoginHelper: DomikLoginHelper,
    private val errors: ErrorMapper,
    private val onSuccess: (LoginTrack, DomikResult) -> Unit,
    private val onFailure: (DomikError) -> Unit,
) : BaseInteraction() {

    fun startLogin(track: LoginTrack) {
        isLoading.value = true
        addCancellation(
            AsyncTasks.executeAsync {
                runLogin(track)
            }
        )
    }

    /**
     * Catches Throwable, so a Throwable thrown by onSuccess itself is also caught and reported
     * through onFailure.
     */
    private fun runLogin(track: LoginTrack) {
        try {
            val result = domikLoginHelper.login(track.environment, track.properties)
            isLoading.value = false
            onSuccess(track, result)
        } catch (exception: Throwable) {
            isLoading.value = false
            onFailure(errors.exceptionToErrorCode(exception))
        }
    }
}
