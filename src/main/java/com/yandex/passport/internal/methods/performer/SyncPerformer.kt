package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.common.util.runBlockingResult
import com.yandex.passport.internal.account.PassportUidMapper
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.AccountsSaver
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.usecase.FetchModernAccountUseCase

/**
 * Brings a stored account up to date: its user info is read again from the service with its
 * master token and the account is stored anew. An unknown uid fails with AccountNotFoundException;
 * a failed read leaves the stored account as it was.
 */
internal class SyncPerformer(
    private val accountsRetriever: AccountsRetriever,
    private val fetchModernAccountUseCase: FetchModernAccountUseCase,
    private val accountsSaver: AccountsSaver,
) : MethodPerformer2<ApiMethod.PerformSyncMethod> {

    override fun perform(method: ApiMethod.PerformSyncMethod): Result<Unit> = runBlockingResult {
        val account = accountsRetriever.retrieve().getAccount(PassportUidMapper.convertToCoreUid(method.uid))
            ?: throw AccountNotFoundException(method.uid)
        fetchModernAccountUseCase.execute(
            FetchModernAccountUseCase.Params(account.uid.environment, 0, account.masterToken, null, AnalyticsFromValue.default())
        ).map { accountsSaver.save(it); Unit }
    }
}
