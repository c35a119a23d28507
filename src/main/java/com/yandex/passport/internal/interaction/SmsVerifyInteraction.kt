/*
 * Checks an SMS code in the background. startSmsVerify sets isLoading and queues runSmsVerify
 * through AsyncTasks, registering the handle for cancel(). runSmsVerify builds the parameters from
 * the track's environment (converted by EnvironmentMapper), its properties, the code and
 * confirmPhone. It passes them with the request to GlobalParamsProvider2.instance.verifySmsCode. A
 * return without exception counts as a correct code: isLoading is cleared and onSmsCorrect
 * receives the track, and any Throwable, including one from onSmsCorrect, goes to
 * handleVerifyError.
 */
package com.yandex.passport.internal.interaction

import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.logger.Logger
import com.yandex.passport.data.network.SmsCodeVerificationRequest
import com.yandex.passport.internal.network.GlobalParamsProvider2
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import com.yandex.passport.internal.ui.ErrorMapper
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.legacy.lx.AsyncTasks

internal class SmsVerifyInteraction(
    private val environmentDataMapper: EnvironmentMapper,
    private val smsCodeVerificationRequest: SmsCodeVerificationRequest,
    private val errors: ErrorMapper,
    private val onSmsCorrect: (BaseTrack) -> Unit,
) : BaseInteraction() {
    fun startSmsVerify(track: BaseTrack, code: String, confirmPhone: Boolean) {
        isLoading.value = true
        addCancellation(
            AsyncTasks.executeAsync {
                runSmsVerify(track, code, confirmPhone)
            }
        )
    }

    private fun runSmsVerify(track: BaseTrack, code: String, confirmPhone: Boolean) {
        try {
            GlobalParamsProvider2.instance.verifySmsCode(
                smsCodeVerificationRequest,
                SmsCodeVerificationRequest.Params(
                    environmentDataMapper.toDataEnvironment(track.environment),
                    track.properties,
                    code,
                    confirmPhone,
                )
            )
            isLoading.value = false
            onSmsCorrect(track)
        } catch (exception: Throwable) {
            handleVerifyError(exception)
        }
    }

    /**
     * Clears isLoading and publishes the mapped error through errorCode. Only when the Logger is
     * enabled does it log the exception at ERROR level.
     */
    private fun handleVerifyError(exception: Throwable) {
        isLoading.value = false
        errorCode.value = errors.exceptionToErrorCode(exception)
        val logger = Logger
        if (logger.isEnabled) {
            logger.log(LogLevel.ERROR, null, "Verify sms error:", exception)
        }
    }
}
