/*
 * Describes a web challenge page by its start and return URLs, and finishes on a URL that matches
 * the return URL.
 */
package com.yandex.passport.internal.ui.challenge

import com.yandex.passport.internal.ui.common.web.WebCaseBase

internal class ChallengeWebViewProperties(
    override val startUrl: String,
    override val returnUrl: String
) : WebCaseBase() {
    private val finishOnReturn = true

    /**
     * The parameter shadows the property.
     */
    override fun isFinishUrl(returnUrl: String) =
        matchesReturnUrl(returnUrl)
}
