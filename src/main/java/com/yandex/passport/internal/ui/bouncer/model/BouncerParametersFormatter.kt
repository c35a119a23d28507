package com.yandex.passport.internal.ui.bouncer.model

import com.yandex.passport.internal.properties.LoginProperties

/** Text of the bouncer's inputs for the accounts state report: what steers the login, no tokens or credentials. */
internal object BouncerParametersFormatter {
    fun format(loginProperties: LoginProperties): String = with(loginProperties) {
        "LoginProperties(filter=$filter, theme=$theme, uid=$uid, source=$source, isAutoLogin=$isAutoLogin, " +
            "isRegistrationAllowed=$isRegistrationAllowed, isWebAmForbidden=$isWebAmForbidden)"
    }
}
