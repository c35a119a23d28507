/*
 * Looks up an account by uid in a fresh accounts snapshot on the io dispatcher and reports whether
 * that account is logged in.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.common.util.withScope
import com.yandex.passport.internal.core.accounts.AccountsRetriever

internal class GetAccountUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: AccountsRetriever
) : UseCase<Uid, Boolean>(coroutineDispatchers.io) {

    override suspend fun run(parameters: Uid): Result<Boolean> {
        return withScope {
            val passportAccount = accountsRetriever
                .getAccountsSnapshot()
                .findByUid(parameters)

            // A missing uid becomes a failed Result carrying AccountNotFoundException, not a
            // thrown error. A successful false therefore means the account exists but is not
            // logged in.
            if (passportAccount != null) {
                Result.success(passportAccount.isLoggedIn)
            } else {
                Result.failure(AccountNotFoundException(parameters))
            }
        }
    }
}
