/*
 * Bundles the login properties, the account list, child info keyed by string, two optional
 * accounts and the relogin and account-change flags into one immutable value.
 */
package com.yandex.passport.internal.ui.bouncer.model

import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.properties.LoginProperties

internal data class BouncerParameters(
    val loginProperties: LoginProperties,
    val accounts: List<PassportAccount>,
    val childInfoAccount: Map<String, ChildInfo>,
    val selectedAccount: PassportAccount?,
    val bindPhoneAccount: PassportAccount?,
    val isRelogin: Boolean,
    val isAccountChangeAllowed: Boolean,
)
