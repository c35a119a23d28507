/*
 * Looks up the stored account of a public uid and returns it as the public account view. A miss
 * fails the Result with AccountNotFoundException.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.account.PassportUidMapper
import com.yandex.passport.internal.account.toPassportAccount
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.methods.ApiMethod

/** The stored account of a uid; an unknown uid fails with AccountNotFoundException. */
internal class GetAccountByUidPerformer(
    private val accountsRetriever: AccountsRetriever,
) : MethodPerformer2<ApiMethod.GetAccountByUidMethod> {

    override fun perform(method: ApiMethod.GetAccountByUidMethod): Result<PassportAccountImpl> = runCatching {
        // The uid is first converted to a core Uid, which carries the environment. A miss yields
        // null, and the exception then names the caller's original uid.
        val account = accountsRetriever.retrieve().getAccount(PassportUidMapper.convertToCoreUid(method.uid))
            ?: throw AccountNotFoundException(method.uid)
        account.toPassportAccount()
    }
}
