package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.api.exception.MasterTokenNotFoundException
import com.yandex.passport.common.util.CoroutineHelper
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager
import com.yandex.passport.internal.account.PassportUidMapper
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.methods.ApiMethod

internal class MasterTokenTombstonePerformer(
    private val accountsRetriever: AccountsRetriever,
    private val masterTokenTombstoneManager: MasterTokenTombstoneManager
) : MethodPerformer2<ApiMethod.IsMasterTokenValidMethod> {

    override fun perform(m: ApiMethod.IsMasterTokenValidMethod): Result<Boolean> = tombstoneMasterToken(m)

    /**
     * Converts the uid, finds the account and tombstones its stored master token. The returned
     * Boolean is whatever the tombstone manager reports.
     */
    fun tombstoneMasterToken(m: ApiMethod.IsMasterTokenValidMethod): Result<Boolean> {
        val uid = PassportUidMapper.convertToCoreUid(m.uid)
        return CoroutineHelper.runBlockingResult {
            // No account, or an account row without a master token, throws with the uid before any
            // tombstone call.
            val account = accountsRetriever.retrieve().getAccount(uid) ?: throw AccountNotFoundException(uid)
            val masterToken = account.accountRow.token ?: throw MasterTokenNotFoundException(uid)
            Result.success(masterTokenTombstoneManager.tombstone(masterToken))
        }
    }
}
