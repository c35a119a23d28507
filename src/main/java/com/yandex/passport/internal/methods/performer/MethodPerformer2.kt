package com.yandex.passport.internal.methods.performer

import com.yandex.passport.internal.methods.ApiMethod

/**
 * Does the work of one kind of [ApiMethod] in the SDK's process; [MethodPerformer] picks the
 * performer by the method's type. Performers typed `MethodPerformer2<ApiMethod>` cast the method to
 * the one kind they serve and throw on any other.
 */
interface MethodPerformer2<in M : ApiMethod> {
    fun perform(method: M): Result<Any?>
}
