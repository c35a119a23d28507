package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.internal.methods.ApiMethod.GetCurrentAccountMethod

/**
 * Ignores the bundle entirely and always returns GetCurrentAccountMethod (it has no arguments).
 */
private object EmptyBundleToGetCurrentAccountFactory : (Bundle) -> GetCurrentAccountMethod {
    override fun invoke(arg: Bundle) = GetCurrentAccountMethod
}
