/*
 * Classifies an offer as composite, option or tariff from its raw GraphQL string.
 */
package app.purchase

import com.apollographql.apollo3.api.EnumType


enum class OfferStructureType(val value: String) {
    COMPOSITE("COMPOSITE"),
    OPTION("OPTION"),
    TARIFF("TARIFF"),

    UNKNOWN__("UNKNOWN__");

    companion object RawValueLookup {
        val descriptor: EnumType = EnumType("COMPOSITE_OFFER_STRUCTURE_TYPE", listOf("COMPOSITE", "OPTION", "TARIFF"))

        fun fromRawValue(rawValue: String): OfferStructureType {
            // Matching is exact, so "tariff" in lower case yields UNKNOWN__, not TARIFF.
            return values().firstOrNull { it.value == rawValue } ?: UNKNOWN__
        }
    }
}
