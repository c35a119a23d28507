/*
 * A closed set of confirmation steps. Redirect is abstract and needs a subclass that supplies
 * label, while WebRedirect extends ConfirmationStep directly.
 */
package payment.flow2

internal sealed class ConfirmationStep {

    abstract class Redirect : ConfirmationStep() {
        abstract val label: String
    }

    class WebRedirect(
        val url: String,
        val trustedUrls: List<String>
    ) : ConfirmationStep()

    class CardInfo(
        val cardIndex: Int,
        val cardSystem: String,
        val cardSuffix: String,
    ) : ConfirmationStep()

    object Completed : ConfirmationStep()
    object Cancelled : ConfirmationStep()
}
