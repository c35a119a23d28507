/*
 * Holds a payment selection's state and one handler for each outcome: none, showing or hiding 3DS,
 * SBP, a decoupled challenge, or failure.
 */
package app.payment5

internal class PaymentAction(
    val selectedMethod: String,
    val sessionId: String?,
    val enabled: Boolean,
    val description: String?,
    val onActionNone: (String) -> Unit,
    val onActionShow3ds: (HtmlChallenge) -> Unit,
    val onActionHide3ds: () -> Unit,
    val onActionShowSbp: () -> Unit,
    val onActionShowChallenge: (Decoupled) -> Unit,
    val onFailure: (FailureDescription) -> Unit,
)
