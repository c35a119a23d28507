package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.common.util.runBlockingResult
import com.yandex.passport.internal.account.PassportUidMapper
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.usecase.GetClientTokenUseCase

/**
 * Gives the client token of a stored account: the one kept for its client, else a new one the
 * service issues. The result is the token's value; an unknown uid fails with
 * AccountNotFoundException.
 */
internal class GetTokenPerformer(
    private val accountsRetriever: AccountsRetriever,
    private val getClientTokenUseCase: GetClientTokenUseCase,
) : MethodPerformer2<ApiMethod.GetTokenMethod> {

    override fun perform(method: ApiMethod.GetTokenMethod): Result<String> = runBlockingResult {
        val uid = PassportUidMapper.convertToCoreUid(method.uid)
        val account = accountsRetriever.retrieve().getAccount(uid) ?: throw AccountNotFoundException(uid)
        getClientTokenUseCase.execute(GetClientTokenUseCase.Params(account, method.credentials)).map { it.value }
    }
}
