/*
 * Maps a Bundle to a RemoveAccountMethod by handing the unchanged bundle to its constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.internal.methods.ApiMethod.RemoveAccountMethod

private object BundleToRemoveAccountFactory : (Bundle) -> RemoveAccountMethod {
    override fun invoke(arg: Bundle) = RemoveAccountMethod(arg)
}
