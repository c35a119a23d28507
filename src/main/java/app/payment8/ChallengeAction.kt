/*
 * Lists the steps a payment challenge can ask the screen to take. These are showing an SBP or web
 * bank link, showing challenge info, opening a URL, offering a selection, reporting a challenge
 * type, showing a 3DS page with its trusted URLs, passing on a polling result, Idle, and Close.
 * Only ShowSbpOrWebBank, Show3dsTrustedUrls and Polling override equality. The other classes
 * compare by identity, and the two objects are singletons.
 */
package app.payment8

import android.net.Uri
import payment.MethodName

internal sealed class ChallengeAction {

    /**
     * Two instances are equal when both uri and qrcId match.
     */
    class ShowSbpOrWebBank(
        val uri: Uri,
        val qrcId: String,
    ) : ChallengeAction() {

        override fun equals(other: Any?) = when {
            this === other -> true
            other !is ShowSbpOrWebBank -> false
            uri != other.uri -> false
            qrcId != other.qrcId -> false
            else -> true
        }

        override fun hashCode(): Int {
            var result = uri.hashCode()
            result = 31 * result + qrcId.hashCode()
            return result
        }

        override fun toString() = "SHOW_SBP_OR_WEB_BANK(uri=$uri, qrcId=$qrcId)"
    }

    /**
     * This class has no equals override, so two instances with the same challengeInfo are still
     * unequal.
     */
    class ShowChallengeInfo(
        val challengeInfo: MethodName,
    ) : ChallengeAction()

    /**
     * Comparison is by identity, so two OpenUrl instances with the same url are different values.
     */
    class OpenUrl(
        val url: String,
    ) : ChallengeAction()

    /** The payer picks one of [options] for the choice [id] (a SelectionRequest challenge). */
    class SelectionAction(
        val id: String,
        val options: List<String>,
    ) : ChallengeAction()

    /**
     * Like OpenUrl, this class has no equals or hashCode override.
     */
    class ChallengeType(
        val challengeType: String,
    ) : ChallengeAction()

    class Show3dsTrustedUrls(
        val url: String,
        val trustedUrls: List<String>,
    ) : ChallengeAction() {

        override fun equals(other: Any?) = when {
            this === other -> true
            other !is Show3dsTrustedUrls -> false
            url != other.url -> false
            // The lists are compared element by element in order, so the same URLs in a different
            // order make the actions unequal.
            trustedUrls != other.trustedUrls -> false
            else -> true
        }

        override fun hashCode(): Int {
            var result = url.hashCode()
            result = 31 * result + trustedUrls.hashCode()
            return result
        }

        override fun toString() = "SHOW_3DS_TRUSTED_URLS(url=$url, trustedUrls=$trustedUrls)"
    }

    class Polling(
        val pollingResult: ProcessingResult,
    ) : ChallengeAction() {

        /**
         * Equality depends only on whether the wrapped ProcessingResult values are equal.
         */
        override fun equals(other: Any?) = when {
            this === other -> true
            other !is Polling -> false
            pollingResult != other.pollingResult -> false
            else -> true
        }

        override fun hashCode(): Int {
            return pollingResult.hashCode()
        }

        override fun toString(): String {
            return "NONE(pollingResult=$pollingResult)"
        }
    }

    /**
     * As an object it has a single instance, so checks such as `action == Idle` or `is Idle` are
     * reliable.
     */
    object Idle : ChallengeAction()

    /** The challenge is over: the bank's page over the screen closes. */
    object Close : ChallengeAction()
}
