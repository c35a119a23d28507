package app.currency

/**
 * A pair of resource ids, one picked by a flag (app.richtext.selectBound): minBound when it is
 * set, maxBound otherwise.
 */
data class CurrencyBounds(
    val minBound: Int,
    val maxBound: Int,
)
