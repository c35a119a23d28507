package com.yandex.passport.internal.methods

import android.os.Bundle

/**
 * Builds an OnPushMessageReceivedMethod directly from the received bundle, unchanged.
 */
private object BundleToOnPushMessageReceivedFactory : (Bundle) -> OnPushMessageReceivedMethod {
    override fun invoke(arg: Bundle) = OnPushMessageReceivedMethod(arg)
}
