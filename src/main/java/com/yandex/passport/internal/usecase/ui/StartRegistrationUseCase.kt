package com.yandex.passport.internal.usecase.ui

import com.yandex.passport.data.models.LoginResult
import com.yandex.passport.data.network.SmsCodeSendingRequest
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import com.yandex.passport.internal.ui.DomikError
import com.yandex.passport.internal.ui.ErrorMapper
import com.yandex.passport.internal.ui.domik.RegTrack

/**
 * Starts a registration on a phone: the registration track's code is sent to [StartRegistrationParams.phone].
 * The listener hears the progress, then the refusal or the track, now on that phone, with the backend's answer.
 */
class StartRegistrationUseCase(
    private val smsCodeSendingRequest: SmsCodeSendingRequest,
    private val environmentMapper: EnvironmentMapper,
) {
    private val errorMapper = ErrorMapper()

    suspend fun execute(params: StartRegistrationParams) {
        val track = params.regTrack.let { RegTrack(it.environment, it.properties.copy(phoneNumber = params.phone), it.password) }
        params.listener.onProgress(true)
        val result = smsCodeSendingRequest(
            SmsCodeSendingRequest.Params(environmentMapper.toDataEnvironment(track.environment), track.trackId, params.phone, false)
        )
        params.listener.onProgress(false)
        result.onSuccess { params.listener.onSuccess(track, LoginResult(it.codeLength)) }
            .onFailure { params.listener.onError(errorMapper.exceptionToErrorCode(it)) }
    }

    class StartRegistrationParams(val regTrack: RegTrack, val phone: String, val listener: StartRegistrationListener)

    interface StartRegistrationListener {
        fun onProgress(loading: Boolean)
        fun onError(error: DomikError)
        fun onSuccess(regTrack: RegTrack, result: LoginResult)
    }
}
