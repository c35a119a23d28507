package com.yandex.passport.internal.methods.performer

import com.yandex.passport.common.util.runBlockingResult
import com.yandex.passport.internal.account.PassportUidMapper
import com.yandex.passport.internal.methods.ApiMethod

/**
 * A one-time authorization code of a child account, asked for with the master token of its
 * stored parent account [ApiMethod.GetChildCodeByUidParentMethod.parentUid].
 */
internal class GetChildCodeByUidParentPerformer(
    private val authorizationCodeIssuer: AuthorizationCodeIssuer,
) : MethodPerformer2<ApiMethod.GetChildCodeByUidParentMethod> {

    override fun perform(method: ApiMethod.GetChildCodeByUidParentMethod): Result<Any?> = runBlockingResult {
        authorizationCodeIssuer.issue(
            PassportUidMapper.toCoreUid(method.parentUid),
            method.credentials,
            childUid = PassportUidMapper.toCoreUid(method.childUid),
        )
    }
}
