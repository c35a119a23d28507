/*
 * Detects a card's payment system from its typed number by checking the digits against every range
 * pattern of every card format. Spaces are stripped first. The result is a system only when
 * exactly one pattern matches, and empty, non-numeric or ambiguous input gives UNKNOWN. One shared
 * resolver is exposed through getInstance.
 */
package payment

import com.yandex.xplat.common.replaceAll

class CardBrandResolver {

    // Compares the number's prefixes with both range bounds at the bounds' lengths
    private fun matchesRange(num: String, start: String, end: String): Boolean {
        // Example: number 4111 against start 400000 and end 499999 compares 4111 with 4000 and
        // with 4999, so partly typed input can already match.
        val len1 = minOf(num.length, start.length)
        val len2 = minOf(num.length, end.length)

        if (num.substring(0, len1).toLongOrNull()!! < start.substring(0, len1).toLongOrNull()!!
        ) {
            return false
        }
        return num.substring(0, len2).toLongOrNull()!! <= end.substring(0, len2).toLongOrNull()!!
    }

    fun detect(numStr: String): PaymentSystem {
        val num = replaceAll(numStr, " ", "")

        if (num.length == 0) {
            return PaymentSystem.UNKNOWN
        }

        // Input that is not an unsigned Long once spaces are removed is unknown.
        if (num.toLongOrNull() == null || !num[0].isDigit()) {
            return PaymentSystem.UNKNOWN
        }

        val matchedCardFormats = mutableListOf<PaymentSystem>()
        for (cardFormat in CardFormat.getAll()) {
            for (pattern in cardFormat.patterns) {
                val start = pattern.intervalStart
                // A pattern without an end matches only numbers that share the start's prefix.
                val end = pattern.end ?: pattern.intervalStart

                if (matchesRange(num, start, end)) {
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
