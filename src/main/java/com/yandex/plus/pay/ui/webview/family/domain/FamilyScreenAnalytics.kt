/*
 * Turns each family-screen callback into one debug line under the FAMILY tag. The on* methods all
 * go through the private log, which puts the event, session, page url and quoted button into one
 * fixed sentence. logEvent instead writes a free event name and value.
 */
package com.yandex.plus.pay.ui.webview.family.domain

import app.tags.LogTags
import log.TaggedLogger

/** The family invitation screen's events, written to the pay core's log (the event tracker they would go to is not in the build). */
class FamilyScreenAnalytics(private val logger: TaggedLogger) {
    fun onContentLoaded(sessionId: String, button: String, frontUrl: String) = log("loaded", sessionId, button, frontUrl)

    fun onVisible(sessionId: String, button: String, frontUrl: String) = log("visible", sessionId, button, frontUrl)

    fun onSkip(sessionId: String, button: String, frontUrl: String) = log("skip", sessionId, button, frontUrl)

    fun onShare(sessionId: String, button: String, frontUrl: String) = log("share", sessionId, button, frontUrl)

    fun onDismiss(sessionId: String, button: String, frontUrl: String) = log("dismiss", sessionId, button, frontUrl)

    /**
     * The reason becomes part of the event name in parentheses: reason "back" gives "family screen
     * dismiss (back): session …".
     */
    fun onDismissWithReason(sessionId: String, button: String, frontUrl: String, reason: String) =
        log("dismiss ($reason)", sessionId, button, frontUrl)

    fun logEvent(eventName: String, eventValue: String) = logger.debug(FamilyLogTags.FAMILY, "family screen event $eventName: $eventValue")

    private fun log(event: String, sessionId: String, button: String, frontUrl: String) =
        logger.debug(FamilyLogTags.FAMILY, "family screen $event: session $sessionId, page $frontUrl, button '$button'")

    /**
     * The single-constant enum supplies the LogTags value the logger needs for the tag.
     */
    private enum class FamilyLogTags : LogTags { FAMILY }
}
