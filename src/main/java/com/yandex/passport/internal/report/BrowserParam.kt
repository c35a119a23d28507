/*
 * Identifies a known browser in reports by its package name, under the parameter name browser.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.common.browser.BrowserLauncher.KnownBrowser

internal class BrowserParam(browser: KnownBrowser) : ReportParam {
    override val name: String = "browser"
    override val value: String = browser.packageName
}
