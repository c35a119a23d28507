/*
 * Fetches an account through FetchModernAccountUseCase and then saves it on the device with
 * AccountsSaver, returning whatever the saver returns.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.core.accounts.AccountsSaver

internal class FetchAndSaveAccountUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val fetchModernAccountUseCase: FetchModernAccountUseCase,
    private val accountsSaver: AccountsSaver
) : UseCase<FetchModernAccountUseCase.Params, PassportAccount>(coroutineDispatchers.io) {

    override suspend fun run(params: FetchModernAccountUseCase.Params): Result<PassportAccount> {
        // A failed fetch is passed through unchanged and nothing is saved, while mapCatching turns
        // an exception thrown by save into a failed Result instead of letting it escape.
        return fetchModernAccountUseCase.execute(params).mapCatching { account ->
            // Сохранить аккаунт на устройстве
            accountsSaver.save(
                account = account
            )
        }
    }
}
