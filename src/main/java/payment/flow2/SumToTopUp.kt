/*
 * Pairs a top-up amount with its display text, and zeroIn writes zero, a space and the currency.
 */
package payment.flow2

import java.math.BigDecimal

data class SumToTopUp(
    val amount: BigDecimal,
    val formatted: String,
) {
    /**
     * signum ignores scale, so 0.00 also counts as zero.
     */
    val isNonZero get() = amount.signum() != 0

    companion object {
        fun zeroIn(currency: String): SumToTopUp {
            val amt = BigDecimal.ZERO
            return SumToTopUp(amt, "$amt $currency")
        }
    }
}
