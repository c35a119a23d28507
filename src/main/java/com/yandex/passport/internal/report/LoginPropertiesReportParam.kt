/*
 * Reports login properties as text from BouncerParametersFormatter, or the text "null" when there
 * are none; setting the updated flag changes the name to "updated_login_properties".
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.bouncer.model.BouncerParametersFormatter

internal class LoginPropertiesReportParam(
    loginProperties: LoginProperties?,
    updated: Boolean = false
) : ReportParam {
    override val value: String = loginProperties?.let { BouncerParametersFormatter.format(it) } ?: "null"
    override val name: String = if (updated) {
        "updated_login_properties"
    } else {
        "login_properties"
    }
}
