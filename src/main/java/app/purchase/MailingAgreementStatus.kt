/*
 * Parses mailing agreement status strings from the GraphQL server into ALLOW, REFUSE or the
 * UNKNOWN__ fallback.
 */
package app.purchase

import com.apollographql.apollo3.api.EnumType


enum class MailingAgreementStatus(val value: String) {
    ALLOW("ALLOW"),
    REFUSE("REFUSE"),

    UNKNOWN__("UNKNOWN__");

    companion object RawValueLookup {
        val descriptor: EnumType = EnumType("VOLUNTARY_MAILING_AGREEMENT_STATUS", listOf("ALLOW", "REFUSE"))

        fun fromRawValue(rawValue: String): MailingAgreementStatus {
            // Does a linear scan over the three constants on every call.
            return values().firstOrNull { it.value == rawValue } ?: UNKNOWN__
        }
    }
}
