/*
 * A function object that wraps the given Bundle in a GetUserIdUrlMethod by passing it straight to
 * the constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.internal.methods.ApiMethod.GetUserIdUrlMethod

private object BundleToGetUserIdUrlFactory : (Bundle) -> GetUserIdUrlMethod {
    override fun invoke(arg: Bundle) = GetUserIdUrlMethod(arg)
}
