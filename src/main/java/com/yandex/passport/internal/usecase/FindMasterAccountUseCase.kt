/*
 * Looks up a stored account by uid among the accounts AccountsRetriever returns, turning errors
 * and a missing account into failed Results.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.logger.Logger
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

internal class FindMasterAccountUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: AccountsRetriever
) : UseCase<Uid, PassportAccount>(coroutineDispatchers.defaultDispatcher) {

    override suspend fun run(uid: Uid): Result<PassportAccount> {
        // Таймаут считается ошибкой, прочие отмены пробрасываются дальше
        val result: Result<PassportAccount?> = try {
            Result.success(accountsRetriever.retrieve().getAccount(uid))
        } catch (e: TimeoutCancellationException) {
            Result.failure(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // Only retrieval errors reach this logging; a null account is turned into
        // AccountNotFoundException afterwards by mapCatching, so a missing account is not logged
        // here.
        return result.onFailure {
            if (Logger.isEnabled) {
                Logger.log(LogLevel.ERROR, null, "Error searching master account for uid: $uid", it)
            }
        }.mapCatching {
            it ?: throw AccountNotFoundException(uid)
        }
    }
}
