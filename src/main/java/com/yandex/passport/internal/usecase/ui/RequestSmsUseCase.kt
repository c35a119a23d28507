package com.yandex.passport.internal.usecase.ui

import com.yandex.passport.data.exceptions.BackendErrorException
import com.yandex.passport.data.network.SmsCodeSendingRequest
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import com.yandex.passport.internal.ui.DomikError
import com.yandex.passport.internal.ui.ErrorMapper
import com.yandex.passport.internal.ui.domik.BaseTrack

/**
 * Has the backend send a code to the track's phone. A backend refusal is the user's error; a
 * phone already confirmed on the track needs no code and goes on at once ([Params.onSmsReceived]).
 */
class RequestSmsUseCase(
    private val smsCodeSendingRequest: SmsCodeSendingRequest,
    private val environmentMapper: EnvironmentMapper,
) {
    private val errorMapper = ErrorMapper()

    suspend operator fun invoke(params: Params) {
        val track = params.authTrack
        params.setLoading(true)
        val result = smsCodeSendingRequest(
            SmsCodeSendingRequest.Params(
                environmentMapper.toDataEnvironment(track.environment), track.properties.trackId,
                track.properties.phoneNumber, params.isSubmit,
            )
        )
        params.setLoading(false)
        result.onSuccess { if (it.phoneConfirmed) params.onSmsReceived(track) }.onFailure { e ->
            if (e is BackendErrorException) params.onUserError(e, errorMapper.exceptionToErrorCode(e)) else params.onError(e)
        }
    }

    class Params(
        val authTrack: BaseTrack,
        val sid: String?,
        val isSubmit: Boolean,
        val onUserError: (Throwable, DomikError) -> Unit,
        val onSmsReceived: (BaseTrack) -> Unit,
        val onError: (Throwable) -> Unit,
        val setLoading: (Boolean) -> Unit,
    )
}
