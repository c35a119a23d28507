/*
 * Fetches a person profile for one account through PassportAccountHelper inside a blocking call,
 * converting the API uid to a core uid first. Any failure is rewritten through
 * PerformerErrorMapper.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.LocalizedMessageException
import com.yandex.passport.common.util.CoroutineHelper
import com.yandex.passport.internal.account.PassportUidMapper
import com.yandex.passport.internal.helper.PassportAccountHelper
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper

internal class GetPersonProfilePerformer(
    private val personProfileHelper: PassportAccountHelper,
    private val performerErrorMapper: PerformerErrorMapper,
) : MethodPerformer2<ApiMethod> {

    override fun perform(method: ApiMethod): Result<Any?> {
        return performGetPersonProfile(method as ApiMethod.GetPersonProfileMethod)
    }

    @Suppress("DEPRECATION")
    fun performGetPersonProfile(method: ApiMethod.GetPersonProfileMethod): Result<Any?> {
        // recoverCatching rethrows the mapped exception, so the returned failure holds it rather
        // than the original; when the original has no message, the backend error gets an empty
        // text.
        return CoroutineHelper.runCatchingBlocking {
            val coreUid = PassportUidMapper.convertToCoreUid(method.uid)
            // The third argument is fixed to false; only refresh comes from the caller.
            personProfileHelper.getPersonProfile(coreUid, method.refresh, false)
        }.recoverCatching { x ->
            throw performerErrorMapper.mapError(x, backendErrorException = LocalizedMessageException(x.message ?: ""))
        }
    }
}
