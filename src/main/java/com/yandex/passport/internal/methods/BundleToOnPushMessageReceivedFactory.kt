/*
 * A function object that creates an OnPushMessageReceivedMethod from a Bundle, giving the entire
 * bundle to the constructor without touching it.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.internal.methods.ApiMethod.OnPushMessageReceivedMethod

private object BundleToOnPushMessageReceivedFactory : (Bundle) -> OnPushMessageReceivedMethod {
    override fun invoke(arg: Bundle) = OnPushMessageReceivedMethod(arg)
}
