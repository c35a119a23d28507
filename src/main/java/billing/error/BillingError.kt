/*
 * Each Play Billing failure is its own exception type, so callers can catch or match it by class.
 * Only DeveloperError carries a message; the others leave it null.
 */
package billing.error

/** Play Billing's answers other than OK, as app.billing2.toBillingError maps them. */
sealed class BillingError(message: String? = null) : Exception(message)

class NetworkError : BillingError()

class BillingUnavailableError : BillingError()

class ItemUnavailableError : BillingError()

class DeveloperError(debugMessage: String) : BillingError(debugMessage)

class ItemAlreadyOwnedError : BillingError()

class UserCanceledError : BillingError()

class PurchaseUnspecifiedStateError : BillingError()

class NotEnoughFundsError : BillingError()
