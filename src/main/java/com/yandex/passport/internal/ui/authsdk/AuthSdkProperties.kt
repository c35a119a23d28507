package com.yandex.passport.internal.ui.authsdk

import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.api.ThemeType
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.properties.AccountProperties
import com.yandex.passport.internal.properties.LoginProperties

/**
 * What the app asks the auth SDK screen for: a token for the account of [loginProperties] (its uid,
 * environment and look); with needsUserInfo a JWT of the user's info too, with [isMultiAccount] the
 * user picks the account on the screen.
 */
class AuthSdkProperties(
    val loginProperties: LoginProperties,
    private val needsUserInfo: Boolean,
    val isMultiAccount: Boolean,
) {
    val uid: PassportUidImpl? get() = loginProperties.uid

    val theme: ThemeType get() = loginProperties.theme

    fun needsUserInfo(): Boolean = needsUserInfo

    companion object {
        /** The auth SDK contract's request: a token for that account, in its environment, nothing more. */
        @JvmStatic
        fun from(properties: AccountProperties) = AuthSdkProperties(
            LoginProperties(filter = Filter.Builder().setEnvironment(properties.uid.environment).build(), uid = properties.uid),
            needsUserInfo = false,
            isMultiAccount = false,
        )
    }
}
