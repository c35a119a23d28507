/*
 * Asks the backend to add a Plus device for an account and reports each stage of the attempt. It
 * looks up the master account by uid and reports the start. It then sends the request with that
 * account's master token and the mapped environment. After that it reports either the result value
 * or the error. Runs on the IO dispatcher.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.data.network.TryAddPlusDeviceRequest
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import com.yandex.passport.internal.report.reporters.FeatureReporter
import kotlinx.coroutines.TimeoutCancellationException
import java.util.concurrent.CancellationException

internal class TryAddPlusDeviceUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val tryAddPlusDeviceRequest: TryAddPlusDeviceRequest,
    private val accountsRetriever: AccountsRetriever,
    private val environmentDataMapper: EnvironmentMapper,
    private val reporter: FeatureReporter,
) : UseCase<TryAddPlusDeviceUseCase.Params, Boolean>(coroutineDispatchers.io) {
    override suspend fun run(params: Params): Result<Boolean> {
        // The request's own result is returned as is; only thrown errors are wrapped.
        return try {
            // A missing account throws AccountNotFoundException before any start event, so the
            // caller gets a failure with no start or error report.
            val masterAccount = accountsRetriever.retrieve().findByUid(params.uid)
                ?: throw AccountNotFoundException(params.uid)

            reporter.reportServiceStart(params.service, params.brand, params.uid, params.from)

            tryAddPlusDeviceRequest.execute(
                TryAddPlusDeviceRequest.Params(
                    environment = environmentDataMapper.toDataEnvironment(params.uid.environment),
                    masterToken = masterAccount.masterToken,
                    service = params.service,
                    brand = params.brand
                )
            ).onSuccess {
                reporter.reportServiceResult(params.service, params.brand, params.uid, it, params.from)
            }.onFailure {
                reporter.reportServiceError(params.service, params.brand, params.uid, it, params.from)
            }
        } catch (e: TimeoutCancellationException) {
            Result.failure(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    data class Params(
        val uid: Uid,
        val service: String,
        val brand: String,
        val from: String,
    )
}
