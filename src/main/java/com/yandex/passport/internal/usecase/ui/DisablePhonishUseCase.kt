/*
 * Sends a request to disable a phonish account, built from the account's environment, uid value
 * and master token, and reports the outcome as a Result on the IO dispatcher. Any failure becomes
 * a failed Result, except coroutine cancellation that is not a timeout, which is rethrown.
 */
package com.yandex.passport.internal.usecase.ui

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.data.network.DisablePhonishRequest
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

class DisablePhonishUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val disablePhonishRequest: DisablePhonishRequest,
    private val environmentDataMapper: EnvironmentMapper
) : UseCase<DisablePhonishUseCase.Params, Unit>(coroutineDispatchers.io) {

    override suspend fun run(params: Params): Result<Unit> =
        try {
            val account = params.account
            // A failed request result fails the call, as do thrown errors.
            disablePhonishRequest.execute(
                DisablePhonishRequest.Params(
                    environmentDataMapper.toDataEnvironment(account.uid.environment),
                    account.uidValue,
                    account.masterToken.value
                )
            ).getOrThrow()
            Result.success(Unit)
        } catch (e: TimeoutCancellationException) {
            Result.failure(e)
        } catch (e: CancellationException) {
            // Other cancellations are rethrown so the coroutine can stop. Letting the Throwable
            // branch catch them would turn a cancellation into an ordinary failure.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }

    data class Params(
        val account: PassportAccount,
    )

}
