/*
 * Builds a SetCurrentAccountMethod from a Bundle by giving the entire unchanged bundle to its
 * constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.internal.methods.ApiMethod.SetCurrentAccountMethod

private object BundleToSetCurrentAccountFactory : (Bundle) -> SetCurrentAccountMethod {
    override fun invoke(arg: Bundle) = SetCurrentAccountMethod(arg)
}
