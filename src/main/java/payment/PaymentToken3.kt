/*
 * Holds a token id together with an optional binding id.
 */
package payment

internal class PaymentToken3(val tokenId: String, val bindingId: String?)
