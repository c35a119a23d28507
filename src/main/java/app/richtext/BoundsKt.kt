/*
 * Picks the minimum or the maximum bound of a CurrencyBounds, depending on the flag.
 */
package app.richtext

import app.currency.CurrencyBounds

internal fun CurrencyBounds.selectBound(isMinCurrency: Boolean): Int {
    return if (isMinCurrency) minBound else maxBound
}
