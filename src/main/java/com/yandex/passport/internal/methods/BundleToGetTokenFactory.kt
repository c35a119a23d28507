/*
 * Maps a Bundle to a GetTokenMethod by giving the unchanged bundle to its constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.internal.methods.ApiMethod.GetTokenMethod

private object BundleToGetTokenFactory : (Bundle) -> GetTokenMethod {
    override fun invoke(arg: Bundle) = GetTokenMethod(arg)
}
