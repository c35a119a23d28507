package com.yandex.passport.internal.methods

import android.os.Bundle

/**
 * Ignores the bundle entirely and always returns GetCurrentAccountMethod.DEFAULT.
 */
private object EmptyBundleToGetCurrentAccountFactory : (Bundle) -> GetCurrentAccountMethod {
    override fun invoke(arg: Bundle) = GetCurrentAccountMethod.DEFAULT
}
