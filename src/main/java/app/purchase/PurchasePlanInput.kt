/*
 * Input purchase plan; quantity uses Optional so it can be left out of the request.
 */
package app.purchase

import com.apollographql.apollo3.api.Optional


data class PurchasePlanInput(
    val commonPeriodDuration: Any,
    val commonPrice: PriceISO4217Input,
    val quantity: Optional<Int>
)
