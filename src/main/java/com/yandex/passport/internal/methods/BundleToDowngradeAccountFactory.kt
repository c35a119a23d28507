/*
 * A function object that builds a DowngradeAccountMethod from a Bundle, handing the entire bundle
 * to the constructor unchanged.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.internal.methods.ApiMethod.DowngradeAccountMethod

private object BundleToDowngradeAccountFactory : (Bundle) -> DowngradeAccountMethod {
    override fun invoke(arg: Bundle) = DowngradeAccountMethod(arg)
}
