/*
 * Checks that the leading digits of a card number fall within one of a list of BIN ranges,
 * returning the given error token or null. Up to eight digits are read. A shorter prefix is
 * compared with range bounds cut down to its length, while a full eight-digit prefix is compared
 * with the full bounds.
 */
package payment

import com.yandex.xplat.common.parseInt
import com.yandex.xplat.common.substr

class PrefixRangeValidator(
        private val ranges: List<BinRange>,
        private val validationError: PaymentToken
) : FieldValidator2<PaymentData>() {
    companion object {
        val maxLength: Int = 8
    }

    override fun validate(data: PaymentData): PaymentToken? {
        val value = data as TextField
        return validateField(value)
    }


    fun validateField(field: TextField): PaymentToken? {
        val minLength = 1

        if (field.value.length < minLength)
            return validationError

        val prefixText = field.value.substr(0, maxLength)
        val prefix = prefixText.parseInt()
                ?: return validationError

        val prefixLength = prefixText.length

        if (prefixLength < maxLength) {
            val paddingDigits = maxLength - prefixLength

            ranges.forEach { range ->
                if (matchesPrefixRange(range, prefix, paddingDigits))
                    return null
            }

            return validationError
        } else {
            // The walk stops with the error at the first range whose start is above the prefix, so
            // it expects ranges sorted by ascending start.
            ranges.forEach { range ->
                if (prefix < range.start) {
                    return validationError
                } else if (prefix in range.start..range.end) {
                    return null
                }
            }

            return validationError
        }
    }


    // Shortens the range bounds by the number of missing digits so that a short prefix can be compared
    private fun matchesPrefixRange(range: BinRange, prefix: Int, paddingDigits: Int): Boolean {
        // For example, with paddingDigits 4, the range 22210000..27209999 becomes 2221..2720, so
        // the prefix 2300 matches.
        var rangeFrom = range.start
        var rangeTo = range.end

        var i = paddingDigits

        while (i > 0) {
            rangeFrom /= 10
            rangeTo /= 10

            i -= 1
        }

        return prefix in rangeFrom..rangeTo
    }
}
