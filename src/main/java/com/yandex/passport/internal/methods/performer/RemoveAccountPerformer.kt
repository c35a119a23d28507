/*
 * Resolves the uid to a stored account first and only then hands that account to
 * RemoveAccountUseCase, so nothing is removed for an unknown uid and the use case always gets an
 * existing account.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.common.util.runCatchingBlocking
import com.yandex.passport.internal.account.PassportUidMapper
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.usecase.ui.RemoveAccountUseCase

/** Removes the stored account from the device; an unknown uid fails with AccountNotFoundException. */
internal class RemoveAccountPerformer(
    private val accountsRetriever: AccountsRetriever,
    private val removeAccountUseCase: RemoveAccountUseCase,
) : MethodPerformer2<ApiMethod.RemoveAccountMethod> {

    override fun perform(method: ApiMethod.RemoveAccountMethod): Result<Unit> = runCatchingBlocking {
        // An unknown uid raises AccountNotFoundException built from the uid as passed in, not from
        // its core form.
        val account = accountsRetriever.retrieve().getAccount(PassportUidMapper.convertToCoreUid(method.uid))
            ?: throw AccountNotFoundException(method.uid)
        removeAccountUseCase.execute(account)
    }
}
