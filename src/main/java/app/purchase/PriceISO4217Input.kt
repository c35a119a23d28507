/*
 * Input price for GraphQL: an exact BigDecimal amount with an untyped currency value.
 */
package app.purchase

import java.math.BigDecimal

data class PriceISO4217Input(
    val amount: BigDecimal,
    val currency: Any
)
