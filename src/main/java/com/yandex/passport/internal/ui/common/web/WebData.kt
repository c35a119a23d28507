package com.yandex.passport.internal.ui.common.web

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * A web page the user has to pass: its [case] (where it starts, when it ends) and the outcome,
 * which the screen showing the page completes once the page reaches its end.
 */
internal class WebData(val case: WebCaseBase) {

    private val result = CompletableDeferred<Boolean>()

    fun resultDeferred(): Deferred<Boolean> = result

    /**
     * Called for each url the page goes to: an end url completes the outcome from it. True when
     * the page has ended.
     */
    fun onUrl(url: String): Boolean {
        if (!case.isFinishUrl(url)) return false
        result.complete(case.parseResult(url))
        return true
    }

    /** The page is left without reaching its end: the outcome is a failure. */
    fun cancel() {
        result.complete(false)
    }
}
