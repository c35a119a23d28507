/*
 * Represents whether a legal item is a link or plain text, as sent by the GraphQL server.
 */
package app.purchase

import com.apollographql.apollo3.api.EnumType


enum class LegalItemType(val value: String) {
    LINK("LINK"),
    TEXT("TEXT"),

    UNKNOWN__("UNKNOWN__");

    companion object RawValueLookup {
        val descriptor: EnumType = EnumType("LEGAL_ITEM_TYPE", listOf("LINK", "TEXT"))

        fun fromRawValue(rawValue: String): LegalItemType {
            // Any string that matches no constant maps to UNKNOWN__.
            return values().firstOrNull { it.value == rawValue } ?: UNKNOWN__
        }
    }
}
