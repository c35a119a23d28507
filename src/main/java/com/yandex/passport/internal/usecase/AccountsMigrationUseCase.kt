/*
 * Marks a batch of accounts as migrated in preference storage: a per-uid flag for each account,
 * then one global flag.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.storage.PreferenceStorage

internal class AccountsMigrationUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val preferenceStorage: PreferenceStorage
) : UseCase<List<PassportAccount>, Unit>(coroutineDispatchers.defaultDispatcher) {

    override suspend fun run(accounts: List<PassportAccount>): Result<Unit> {
        // The global flag is written only after the loop, so it stays unset if a per-uid write
        // throws; an empty list just sets the global flag.
        accounts.forEach { account ->
            preferenceStorage.forUid(account.uid).setMigrated(true)
        }
        preferenceStorage.setAllMigrated(true)
        return Result.success(Unit)
    }
}
