/*
 * Sends an SMS code request. It copies the fields of its Params into SmsCodeSendingRequest.Params,
 * adding the application details from CommonInfo and the environment converted by
 * EnvironmentMapper. The request runs on the io dispatcher given to the UseCase base.
 */
package com.yandex.passport.internal.usecase.ui

import com.yandex.passport.common.common.CommonInfo
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.common.logger.Logger
import com.yandex.passport.data.network.SmsCodeSendingRequest
import com.yandex.passport.internal.entities.ConfirmMethod
import com.yandex.passport.internal.network.mappers.EnvironmentMapper

class SendSmsCodeUseCase(
        coroutineDispatchers: CoroutineDispatchers,
        private val smsCodeSendingRequest: SmsCodeSendingRequest,
        private val applicationDetailsProvider: CommonInfo,
        private val environmentDataMapper: EnvironmentMapper,
) : UseCase<SendSmsCodeUseCase.Params, Unit>(coroutineDispatchers.io) {

    override suspend fun execute(params: Params): Result<Unit> {
        Logger.d { "execute" }
        // Arguments are positional, so their order must match the request's Params. confirmMethod
        // is sent as its toString text.
        val requestParams = SmsCodeSendingRequest.Params(
                environmentDataMapper.toDataEnvironment(params.environment),
                params.trackId,
                params.phoneNumber,
                params.language,
                params.country,
                applicationDetailsProvider.applicationDetails,
                params.confirmMethod.toString(),
                params.authBySms
        )
        // The request's Result is returned unchanged, so a failure reaches the caller as a failed
        // Result.
        return smsCodeSendingRequest(requestParams)
    }

    /**
     * phoneNumber and country may be null and are passed through as they are, with no default put
     * in.
     */
    data class Params(
            val environment: Environment,
            val trackId: String,
            val phoneNumber: String?,
            val language: String,
            val country: String?,
            val confirmMethod: ConfirmMethod,
            val authBySms: Boolean
    )

}
