/*
 * Translates a Play Billing result into the app's own response type, so callers see one set of
 * codes plus the debug text.
 */
package app.billing3

import ye.BillingResponse
import ye.BillingResponse.ResponseCode
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult

/**
 * Each listed Play Billing code maps to the code of the same name. Any code not listed here falls
 * through to UNKNOWN, and the debug message is passed on unchanged.
 */
fun BillingResult.toBillingOutcome(): BillingResponse =
    BillingResponse(
        code = when (responseCode) {
            BillingResponseCode.OK -> ResponseCode.OK
            BillingResponseCode.USER_CANCELED -> ResponseCode.USER_CANCELED
            BillingResponseCode.SERVICE_UNAVAILABLE -> ResponseCode.SERVICE_UNAVAILABLE
            BillingResponseCode.BILLING_UNAVAILABLE -> ResponseCode.BILLING_UNAVAILABLE
            BillingResponseCode.ITEM_UNAVAILABLE -> ResponseCode.ITEM_UNAVAILABLE
            BillingResponseCode.DEVELOPER_ERROR -> ResponseCode.DEVELOPER_ERROR
            BillingResponseCode.ERROR -> ResponseCode.ERROR
            BillingResponseCode.ITEM_ALREADY_OWNED -> ResponseCode.ITEM_ALREADY_OWNED
            BillingResponseCode.SERVICE_DISCONNECTED -> ResponseCode.SERVICE_DISCONNECTED
            BillingResponseCode.NETWORK_ERROR -> ResponseCode.NETWORK_ERROR
            else -> ResponseCode.UNKNOWN
        },
        debugMessage = debugMessage,
    )
