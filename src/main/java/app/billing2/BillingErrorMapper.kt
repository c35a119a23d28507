/*
 * Turns a billing response's result code into a typed BillingError, so callers branch on error
 * classes instead of raw codes. It is an extension on BillingResponse and reads only its code and
 * debugMessage.
 */
package app.billing2

import billing.error.BillingError
import billing.error.BillingUnavailableError
import billing.error.DeveloperError
import billing.error.ItemAlreadyOwnedError
import billing.error.ItemUnavailableError
import billing.error.NetworkError
import billing.error.NotEnoughFundsError
import billing.error.PurchaseUnspecifiedStateError
import billing.error.UserCanceledError
import ye.BillingResponse
import ye.BillingResponse.ResponseCode

fun BillingResponse.toBillingError(): BillingError {
    return when (code) {
        ResponseCode.NETWORK_ERROR, ResponseCode.SERVICE_DISCONNECTED -> NetworkError()
        ResponseCode.BILLING_UNAVAILABLE, ResponseCode.SERVICE_UNAVAILABLE -> BillingUnavailableError()
        ResponseCode.ITEM_UNAVAILABLE -> ItemUnavailableError()
        // Only the DeveloperError branches keep debugMessage. That covers DEVELOPER_ERROR and
        // ERROR here, PAYMENT_TIMEOUT below and any code not listed; every other error is built
        // without it.
        ResponseCode.DEVELOPER_ERROR, ResponseCode.ERROR -> DeveloperError(debugMessage)
        ResponseCode.ITEM_ALREADY_OWNED -> ItemAlreadyOwnedError()
        ResponseCode.USER_CANCELED -> UserCanceledError()
        ResponseCode.PAYMENT_TIMEOUT -> DeveloperError(debugMessage)
        ResponseCode.PURCHASE_UNSPECIFIED_STATE -> PurchaseUnspecifiedStateError()
        ResponseCode.NOT_ENOUGH_FUNDS -> NotEnoughFundsError()
        else -> DeveloperError(debugMessage)
    }
}
