package com.yandex.passport.internal.methods.performer

import com.yandex.passport.common.util.runBlockingResult
import com.yandex.passport.internal.account.PassportUidMapper
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.usecase.LogoutUseCase

/** Signs the account out on this device (its client tokens dropped, no longer current). */
internal class LogoutPerformer(
    private val logoutUseCase: LogoutUseCase,
) : MethodPerformer2<ApiMethod.LogoutMethod> {

    override fun perform(method: ApiMethod.LogoutMethod): Result<Unit> = runBlockingResult {
        logoutUseCase.execute(PassportUidMapper.convertToCoreUid(method.uid))
    }
}
