/*
 * Maps raw GraphQL gradient type strings onto Kotlin constants.
 */
package app.purchase

import com.apollographql.apollo3.api.EnumType


enum class BackgroundGradientType(val value: String) {
    linear("linear"),
    radial("radial"),

    UNKNOWN__("UNKNOWN__");

    companion object RawValueLookup {
        val descriptor: EnumType = EnumType("BackgroundGradientTvTypeView", listOf("linear", "radial"))

        fun fromRawValue(rawValue: String): BackgroundGradientType {
            // Matching is exact and case-sensitive, so "Linear" or any new server value yields
            // UNKNOWN__ instead of throwing.
            return values().firstOrNull { it.value == rawValue } ?: UNKNOWN__
        }
    }
}
