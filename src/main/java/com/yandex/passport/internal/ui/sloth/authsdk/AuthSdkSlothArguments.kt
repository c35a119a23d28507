/*
 * Keeps the launching activity as a plain Activity and the SlothParams decoded from its launch
 * extras when this object is constructed.
 */
package com.yandex.passport.internal.ui.sloth.authsdk

import android.app.Activity
import android.os.Bundle
import com.yandex.passport.sloth.data.SlothParams

internal class AuthSdkSlothArguments(
    authSdkSlothActivity: AuthSdkSlothActivity,
    extras: Bundle
) {

    val activity: Activity = authSdkSlothActivity
    val args = SlothParams.fromBundle(extras)
}
