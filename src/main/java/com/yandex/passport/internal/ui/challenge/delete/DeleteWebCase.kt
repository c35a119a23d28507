/*
 * Describes a web flow by its start and return urls and turns the status query parameter of the
 * return url into a boolean result.
 */
package com.yandex.passport.internal.ui.challenge.delete

import com.yandex.passport.common.url.UrlUtils
import com.yandex.passport.internal.ui.common.web.WebCaseBase

internal class DeleteWebCase(startUrl: String, returnUrl: String) : WebCaseBase() {

    override val startUrl: String = startUrl
    override val returnUrl: String = returnUrl

    // only an explicit "success" status counts as a deleted account
    override fun String.checkStatus(): Boolean = when (UrlUtils.getQueryParameter(this, "status")) {
        "success" -> true
        "cancel", "close" -> false
        else -> false
    }

    /**
     * For example, a return url ending in ?status=success yields true, while status=cancel,
     * status=close, any other value or no status yields false.
     */
    override fun parseResult(returnUrl: String): Boolean = returnUrl.checkStatus()

    private companion object

}
