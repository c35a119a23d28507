/*
 * Passes the account's core uid, marked with UpgraderSource.REQUEST as coming from a client's
 * request, to AccountUpgradeStatusUseCase and returns the SkipStatus it yields.
 */
package com.yandex.passport.internal.methods.performer.ui

import com.yandex.passport.api.SkipStatus
import com.yandex.passport.common.util.runBlockingResult
import com.yandex.passport.internal.account.PassportUidMapper
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.methods.performer.MethodPerformer2
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.upgrader.AccountUpgradeStatusUseCase
import com.yandex.passport.internal.upgrader.UpgraderSource

/**
 * The upgrade status of an account, asked for by the client: fetched from the backend now (and
 * stored for the account).
 */
internal class AccountUpgradeStatusPerformer(
    private val accountUpgradeStatusUseCase: AccountUpgradeStatusUseCase,
    private val performerErrorMapper: PerformerErrorMapper,
) : MethodPerformer2<ApiMethod.GetAccountUpgradeStatusMethod> {

    override fun perform(method: ApiMethod.GetAccountUpgradeStatusMethod): Result<SkipStatus> = runBlockingResult {
        val uid = PassportUidMapper.convertToCoreUid(method.uid)
        // recoverCatching rethrows any failure, whether from the uid conversion or the use case,
        // as the exception PerformerErrorMapper makes of it, so callers only see mapped errors; a
        // success passes through untouched.
        accountUpgradeStatusUseCase.execute(AccountUpgradeStatusUseCase.Params(uid, UpgraderSource.REQUEST))
    }.recoverCatching { throw performerErrorMapper.mapError(it) }
}
