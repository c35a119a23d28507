/*
 * A function object that wraps the given Bundle in a GetAccountsListMethod by passing it to the
 * constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.internal.methods.ApiMethod.GetAccountsListMethod

private object BundleToWrapperFactory : (Bundle) -> GetAccountsListMethod {
    override fun invoke(arg: Bundle) = GetAccountsListMethod(arg)
}
