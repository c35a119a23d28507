/*
 * Holds a billing result together with its billing configuration, which may be null.
 */
package app.billing3

import com.android.billingclient.api.BillingConfig
import com.android.billingclient.api.BillingResult

data class BillingConfigResult(
    val billingResult: BillingResult,
    val billingConfig: BillingConfig?,
)
