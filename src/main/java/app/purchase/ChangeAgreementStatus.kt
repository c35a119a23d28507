/*
 * Converts the agreement-change result strings from the GraphQL schema into constants.
 */
package app.purchase

import com.apollographql.apollo3.api.EnumType


enum class ChangeAgreementStatus(val value: String) {
    failed("failed"),
    success("success"),

    UNKNOWN__("UNKNOWN__");

    companion object RawValueLookup {
        /**
         * Lists only the schema's known values; UNKNOWN__ is the client-side fallback and is
         * absent here.
         */
        val descriptor: EnumType = EnumType("CHANGE_VOLUNTARY_AGREEMENT_STATUS", listOf("failed", "success"))

        fun fromRawValue(rawValue: String): ChangeAgreementStatus {
            return values().firstOrNull { it.value == rawValue } ?: UNKNOWN__
        }
    }
}
