/*
 * A function object that turns an incoming Bundle into an AddAccountMethod by passing the whole
 * bundle to its constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.internal.methods.ApiMethod.AddAccountMethod

private object BundleToAddAccountFactory : (Bundle) -> AddAccountMethod {
    override fun invoke(arg: Bundle) = AddAccountMethod(arg)
}
