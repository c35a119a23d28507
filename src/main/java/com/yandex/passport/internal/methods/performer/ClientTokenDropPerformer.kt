/*
 * Drops the client token carried by a DropTokenMethod and reports the outcome as a Result of Unit.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.common.util.runCatchingBlocking
import com.yandex.passport.internal.core.tokens.ClientTokenDropper
import com.yandex.passport.internal.methods.ApiMethod

internal class ClientTokenDropPerformer(
    private val clientTokenDroppingWrapper: ClientTokenDropper
) : MethodPerformer2<ApiMethod> {
    public override fun perform(method: ApiMethod): Result<Any?> {
        return dropClientToken(method as ApiMethod.DropTokenMethod)
    }

    fun dropClientToken(
        method: ApiMethod.DropTokenMethod
    ): Result<Unit> {
        return runCatchingBlocking {
            // A null token fails requireNotNull with an IllegalArgumentException whose message is
            // "no token to drop", so the dropper is never called with null.
            clientTokenDroppingWrapper.dropClientToken(requireNotNull(method.token) { "no token to drop" })
        }.recoverCatching { throw it } // keeps the failure as a failed result
    }
}
