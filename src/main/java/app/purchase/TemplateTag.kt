/*
 * Maps template platform tags (desktop, mobile or smart TV) from GraphQL strings to constants.
 */
package app.purchase

import com.apollographql.apollo3.api.EnumType


enum class TemplateTag(val value: String) {
    DESKTOP("DESKTOP"),
    MOBILE("MOBILE"),
    SMART_TV("SMART_TV"),

    UNKNOWN__("UNKNOWN__");

    companion object RawValueLookup {
        /**
         * The descriptor lists only the three schema values, without UNKNOWN__.
         */
        val descriptor: EnumType = EnumType("TEMPLATE_TAG", listOf("DESKTOP", "MOBILE", "SMART_TV"))

        fun fromRawValue(rawValue: String): TemplateTag {
            return values().firstOrNull { it.value == rawValue } ?: UNKNOWN__
        }
    }
}
