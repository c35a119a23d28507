/*
 * Turns a Bundle into an OnNewPushTokenMethod, passing the whole bundle unchanged to the
 * constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.internal.methods.ApiMethod.OnNewPushTokenMethod

private object BundleToOnNewPushTokenFactory : (Bundle) -> OnNewPushTokenMethod {
    override fun invoke(arg: Bundle) = OnNewPushTokenMethod(arg)
}
