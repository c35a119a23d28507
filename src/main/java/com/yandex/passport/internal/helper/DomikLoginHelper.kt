package com.yandex.passport.internal.helper

import com.yandex.passport.api.AuthStep
import com.yandex.passport.common.core.Environment
import com.yandex.passport.data.network.AuthorizeByTrackRequest
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.network.mappers.AuthorizationResultMapper
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.TrackProperties
import com.yandex.passport.internal.usecase.CreateAccountUseCase
import kotlinx.coroutines.runBlocking

/**
 * Signs in the sign-in screens' tracks, blocking (the interactions call it on their own threads):
 * the backend signs in a track whose phone was confirmed, and the account is saved on the device.
 */
class DomikLoginHelper internal constructor(
    private val masterCredentialsProvider: MasterCredentialsProvider,
    private val authorizeByTrackRequest: AuthorizeByTrackRequest,
    private val createAccountUseCase: CreateAccountUseCase,
    private val environmentMapper: EnvironmentMapper,
    private val authorizationResultMapper: AuthorizationResultMapper,
) {
    /** Signs in the user of the track (its phone confirmed by SMS). */
    fun login(environment: Environment, trackProperties: TrackProperties): DomikResult =
        authorize(environment, trackProperties, null, AuthStep.SMS)

    /** Signs in (or registers) the phone-only account of a registration track, with its password if chosen. */
    fun phonishAuth(environment: Environment, trackProperties: TrackProperties, password: String?): DomikResult =
        authorize(environment, trackProperties, password, AuthStep.PHONISH)

    private fun authorize(environment: Environment, trackProperties: TrackProperties, password: String?, step: AuthStep) = runBlocking {
        val credentials = masterCredentialsProvider[environment]
        val result = authorizeByTrackRequest.execute(
            AuthorizeByTrackRequest.Params(
                environmentMapper.toDataEnvironment(environment), trackProperties.trackId,
                credentials.clientId, credentials.clientSecret, password,
            )
        ).getOrThrow()
        val response = authorizationResultMapper.map(result)
        val account = createAccountUseCase.execute(CreateAccountUseCase.Params(environment, response, null, AnalyticsFromValue.fromExternal()))
        DomikResult.create(account, response.clientInfo, step)
    }
}
