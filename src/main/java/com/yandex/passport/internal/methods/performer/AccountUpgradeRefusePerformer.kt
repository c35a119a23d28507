package com.yandex.passport.internal.methods.performer

import com.yandex.passport.common.util.CoroutineHelper
import com.yandex.passport.internal.account.PassportUidMapper
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.upgrader.AccountUpgradeRefuseUseCase

internal class AccountUpgradeRefusePerformer(
    private val accountUpgradeRefuseUseCase: AccountUpgradeRefuseUseCase
) : MethodPerformer2<ApiMethod.OnAccountUpgradeDeclinedMethod> {

    override fun perform(m: ApiMethod.OnAccountUpgradeDeclinedMethod): Result<Unit> = refuseUpgrade(m)

    /**
     * Passes the converted core uid to the refuse use case. When execute returns normally the
     * result is success with Unit, and nothing from the use case is passed on.
     */
    fun refuseUpgrade(m: ApiMethod.OnAccountUpgradeDeclinedMethod): Result<Unit> {
        return CoroutineHelper.runBlockingResult {
            val uid = PassportUidMapper.convertToCoreUid(m.uid)
            accountUpgradeRefuseUseCase.execute(uid)
            Result.success(Unit)
        }
    }
}
