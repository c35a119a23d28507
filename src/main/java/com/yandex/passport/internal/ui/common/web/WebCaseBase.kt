package com.yandex.passport.internal.ui.common.web

import com.yandex.passport.common.url.UrlUtils

/**
 * A web page case: the page opens at [startUrl] and ends when it reaches [returnUrl], whose query
 * carries the outcome.
 */
internal abstract class WebCaseBase {
    abstract val startUrl: String
    abstract val returnUrl: String

    /** Whether loading [url] ends the page: by default, when it is the return url. */
    open fun isFinishUrl(url: String): Boolean = matchesReturnUrl(url)

    /** The case's outcome read from the url's status; by default any return counts. */
    open fun String.checkStatus(): Boolean = true

    /** The outcome of the page that ended at [returnUrl]. */
    open fun parseResult(returnUrl: String): Boolean = returnUrl.checkStatus()

    /** Whether [url] is [returnUrl] with its query aside. */
    protected fun matchesReturnUrl(url: String): Boolean =
        UrlUtils.areEqual(url.substringBefore('?'), returnUrl.substringBefore('?'))
}
