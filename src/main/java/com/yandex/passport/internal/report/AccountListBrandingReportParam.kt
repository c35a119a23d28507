/*
 * Reports which account-list branding is in use: "Yandex" for the default image, "Custom" for any
 * custom image.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.api.Image

internal class AccountListBrandingReportParam(accountListShowMode: Image) : ReportParam {
    override val value: String = when (accountListShowMode) {
        Image.DefaultImage -> "Yandex"
        is Image.CustomImage -> "Custom"
    }
    override val name: String = "account_list_branding"
}
