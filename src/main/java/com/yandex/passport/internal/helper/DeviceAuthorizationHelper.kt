package com.yandex.passport.internal.helper

import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.data.network.AcceptDeviceAuthorizationRequest
import com.yandex.passport.data.network.GetDeviceCodeRequest
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.entities.DeviceCode
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import com.yandex.passport.internal.usecase.runCatchingCancellable

/**
 * Both sides of signing a device in by code: the device asks for its codes ([authorizeDevice]);
 * a signed-in account accepts the device by its user code ([acceptDeviceAuthorization]); the
 * device then exchanges its device code for a master token (AuthorizeWithDeviceCodeUseCase).
 */
internal class DeviceAuthorizationHelper(
    private val getDeviceCodeRequest: GetDeviceCodeRequest,
    private val acceptDeviceAuthorizationRequest: AcceptDeviceAuthorizationRequest,
    private val accountsRetriever: AccountsRetriever,
    private val masterCredentialsProvider: MasterCredentialsProvider,
    private val environmentDataMapper: EnvironmentMapper,
) {

    /** The codes of a device named [deviceName]; [clientBound]: the sign-in is for this client only. */
    suspend fun authorizeDevice(environment: Environment, deviceName: String?, clientBound: Boolean): Result<DeviceCode> {
        val credentials = runCatchingCancellable { masterCredentialsProvider[environment] }.getOrElse { return Result.failure(it) }
        return getDeviceCodeRequest.execute(
            GetDeviceCodeRequest.Params(
                environmentDataMapper.toDataEnvironment(environment),
                credentials.clientId,
                credentials.clientSecret,
                deviceName,
                clientBound,
            )
        ).map { DeviceCode(it.deviceCode, it.userCode, it.verificationUrl, it.expiresIn, it.interval) }
    }

    /** The stored account [uid] accepts the device that shows [userCode]. */
    suspend fun acceptDeviceAuthorization(uid: Uid, userCode: String): Result<Unit> {
        val account = accountsRetriever.retrieve().getAccount(uid) ?: return Result.failure(AccountNotFoundException(uid))
        return acceptDeviceAuthorizationRequest.execute(
            AcceptDeviceAuthorizationRequest.Params(environmentDataMapper.toDataEnvironment(uid.environment), account.masterToken, userCode)
        )
    }
}
