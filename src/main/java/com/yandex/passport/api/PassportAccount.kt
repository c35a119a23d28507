/*
 * Exposes an account by its uid, and rebuilds one from an Intent by handing the Intent's extras to
 * PassportAccountImpl.fromBundle.
 */
package com.yandex.passport.api

import android.content.Intent
import com.yandex.passport.internal.account.PassportAccountImpl

public interface PassportAccount {

    public val uid: PassportUid

    public companion object {

        public fun fromIntent(intent: Intent): PassportAccount {
            return PassportAccountImpl.fromBundle(intent.extras)
        }
    }
}
