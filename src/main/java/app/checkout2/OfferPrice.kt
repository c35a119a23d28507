/*
 * Holds an offer's price as a currency and an exact BigDecimal amount.
 */
package app.checkout2

import app.purchase.Currency
import java.math.BigDecimal

data class OfferPrice(val currency: Currency, val amount: BigDecimal)
