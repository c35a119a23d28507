package com.yandex.passport.internal.methods

import android.os.Bundle

/**
 * Builds a RemoveLegacyExtraDataUidMethod directly from the received bundle, unchanged.
 */
private object BundleToRemoveLegacyExtraDataUidFactory : (Bundle) -> RemoveLegacyExtraDataUidMethod {
    override fun invoke(arg: Bundle) = RemoveLegacyExtraDataUidMethod(arg)
}
