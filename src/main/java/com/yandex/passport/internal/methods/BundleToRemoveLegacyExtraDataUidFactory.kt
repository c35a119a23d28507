/*
 * A function object that turns a Bundle into a RemoveLegacyExtraDataUidMethod, passing the whole
 * bundle unchanged to the constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.internal.methods.ApiMethod.RemoveLegacyExtraDataUidMethod

private object BundleToRemoveLegacyExtraDataUidFactory : (Bundle) -> RemoveLegacyExtraDataUidMethod {
    override fun invoke(arg: Bundle) = RemoveLegacyExtraDataUidMethod(arg)
}
