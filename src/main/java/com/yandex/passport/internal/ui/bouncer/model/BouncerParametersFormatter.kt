package com.yandex.passport.internal.ui.bouncer.model

import com.yandex.passport.internal.properties.LoginProperties

/** Text of the bouncer's inputs for the accounts state report: what steers the login, no tokens or credentials. */
internal object BouncerParametersFormatter {
    @JvmStatic
    fun format(loginProperties: LoginProperties): String = with(loginProperties) {
        "LoginProperties(filter=$filter, theme=$theme, uid=$uid, source=$source, isAutoLogin=$isAutoLogin, " +
            "isRegistrationAllowed=$isRegistrationAllowed, isWebAmForbidden=$isWebAmForbidden)"
    }

    /** The accounts by uid only. */
    @JvmStatic
    fun format(parameters: BouncerParameters): String = with(parameters) {
        "BouncerParameters(loginProperties=${format(loginProperties)}, accounts=${accounts.map { it.uid }}, " +
            "children=$childInfoAccount, selectedAccount=${selectedAccount?.uid}, bindPhoneAccount=${bindPhoneAccount?.uid}, " +
            "isRelogin=$isRelogin, isAccountChangeAllowed=$isAccountChangeAllowed)"
    }
}
