package com.yandex.passport.internal.methods.performer

import com.yandex.passport.common.util.runBlockingResult
import com.yandex.passport.internal.account.PassportUidMapper
import com.yandex.passport.internal.methods.ApiMethod

/**
 * A one-time authorization code of the stored account [ApiMethod.GetCodeByUidMethod.uid], for the
 * client the method names (else the SDK's master client).
 */
internal class GetCodeByUidPerformer(
    private val authorizationCodeIssuer: AuthorizationCodeIssuer,
) : MethodPerformer2<ApiMethod.GetCodeByUidMethod> {

    override fun perform(method: ApiMethod.GetCodeByUidMethod): Result<Any?> = runBlockingResult {
        authorizationCodeIssuer.issue(PassportUidMapper.toCoreUid(method.uid), method.credentials)
    }
}
