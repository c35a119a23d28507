/*
 * Returns a location id for one account as a string. perform casts the generic method, then the
 * API uid is converted to a core uid and passed to the injected use case inside a blocking
 * coroutine.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.common.util.CoroutineHelper
import com.yandex.passport.internal.account.PassportUidMapper
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.usecase.GetAccountUseCase

internal class GetLocationIdPerformer(
    private val getLocationIdUseCase: GetAccountUseCase,
) : MethodPerformer2<ApiMethod> {

    override fun perform(method: ApiMethod): Result<Any?> {
        return performGetLocationId(method as ApiMethod.GetLocationIdMethod)
    }

    fun performGetLocationId(method: ApiMethod.GetLocationIdMethod): Result<String?> {
        return CoroutineHelper.runBlockingResult {
            val coreUid = PassportUidMapper.convertToCoreUid(method.uid)

            // mapCatching converts a successful value with toString, while a failure from execute
            // passes through unchanged.
            getLocationIdUseCase
                .execute(coreUid)
                .mapCatching { locationId -> locationId.toString() }
        }
    }
}
