package app.checkout2

import app.purchase.Currency
import java.math.BigDecimal

/**
 * BigDecimal keeps the amount exact, so 0.1 plus 0.2 stays 0.3 with no binary rounding.
 */
data class InvoicePrice(
    val currency: Currency,
    val amount: BigDecimal,
)
