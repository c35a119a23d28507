package payment

import com.yandex.xplat.common.MathFunctions
import com.yandex.xplat.common.StringFunctions
import com.yandex.xplat.common.StringUtils

class CardBrandResolver {

    // Compares the number's prefixes with both range bounds at the bounds' lengths
    private fun matchesRange(num: String, start: String, end: String): Boolean {
        // Bounds are cut to the number's length, so partial input matches any range it could still
        // reach. With start 51 and end 55, "5" and "52" match, but "56" does not.
        val len1 = MathFunctions.min(num.length, start.length)
        val len2 = MathFunctions.min(num.length, end.length)

        if (StringFunctions.parseLong(StringFunctions.substring(num, 0, len1))!! < StringFunctions.parseLong(
                StringFunctions.substring(start, 0, len1),
            )!!
        ) {
            return false
        }
        return StringFunctions.parseLong(StringFunctions.substring(num, 0, len2))!! <= StringFunctions.parseLong(
            StringFunctions.substring(end, 0, len2),
        )!!
    }

    fun detect(numStr: String): PaymentSystem {
        val num = StringUtils.replaceAll(numStr, " ", "")

        if (num.length == 0) {
            return PaymentSystem.UNKNOWN
        }

        // Input that is not a Long once spaces are removed is unknown.
        if (StringFunctions.parseLong(num) == null) {
            return PaymentSystem.UNKNOWN
        }

        val matchedCardFormats = mutableListOf<PaymentSystem>()
        for (cardFormat in CardFormat.factory.supportedFormats()) {
            for (pattern in cardFormat.patterns) {
                val start = pattern.intervalStart
                // A pattern without an end covers one prefix, because start and end are equal.
                val end = pattern.end ?: pattern.intervalStart

                if (matchesRange(num, start, end)) {
                    // One system can be added once per matching pattern, and any count above one
                    // is treated as ambiguous.
                    matchedCardFormats.add(cardFormat.paymentSystem)
                }
            }
        }

        // An ambiguous match is treated as unknown
        if (matchedCardFormats.size > 1) {
            return PaymentSystem.UNKNOWN
        } else if (matchedCardFormats.size == 1) {
            return matchedCardFormats[0]
        }

        return PaymentSystem.UNKNOWN
    }

    companion object {
        private var instance = CardBrandResolver()

        fun getInstance() = instance
    }
}
