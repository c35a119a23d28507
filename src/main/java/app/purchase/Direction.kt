/*
 * Converts the raw strings of a GraphQL enum into Kotlin constants, with UNKNOWN__ as the
 * fallback.
 */
package app.purchase

import com.apollographql.apollo3.api.EnumType

enum class Direction(internal val rawValue: String) {
    DIRECT("DIRECT"),
    INVERTED("INVERTED"),
    UNKNOWN__("UNKNOWN__"),
    ;

    companion object {
        /**
         * The descriptor lists only DIRECT and INVERTED, since UNKNOWN__ exists only on the
         * client.
         */
        val agreementTextLogic = EnumType("VOLUNTARY_AGREEMENT_TEXT_LOGIC", listOf("DIRECT", "INVERTED"))

        // Values this client does not know map to UNKNOWN__.
        fun fromRawValue(rawValue: String): Direction =
            values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
