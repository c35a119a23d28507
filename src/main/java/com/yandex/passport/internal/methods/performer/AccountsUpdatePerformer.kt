/*
 * Corrupts the master token of one stored account, chosen by uid, and returns Unit or a failure.
 * The uid from the method is converted to the core form and looked up among the retrieved
 * accounts, and only a matching account is passed to AccountsUpdater.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.common.util.runCatchingBlocking
import com.yandex.passport.internal.account.PassportUidMapper
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.methods.ApiMethod

internal class AccountsUpdatePerformer(
    private val accountsRetriever: AccountsRetriever,
    private val accountsUpdater: AccountsUpdater
) : MethodPerformer2<ApiMethod> {
    /**
     * A wrong method type throws at this cast, outside runCatchingBlocking.
     */
    public override fun perform(method: ApiMethod): Result<Any?> {
        return performUpdateAccounts(method as ApiMethod.CorruptMasterTokenMethod)
    }

    fun performUpdateAccounts(
        method: ApiMethod.CorruptMasterTokenMethod
    ): Result<Unit> = runCatchingBlocking {
        val uid = PassportUidMapper.convertToCoreUid(method.uid)

        val account = accountsRetriever.retrieve().findAccount(uid)
        // When no account matches, corruptMasterToken is skipped and the block still completes as
        // a successful Unit.
        if (account != null) {
            accountsUpdater.corruptMasterToken(account)
        }
    }.recoverCatching { throw it } // keeps the failure as a failed result
}
