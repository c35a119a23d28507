/*
 * Maps the 24 two-letter language codes of the GraphQL TRANSITION_LANGUAGE enum to constants, with
 * UNKNOWN__ for anything else.
 */
package app.purchase

import com.apollographql.apollo3.api.EnumType


enum class TransitionLanguage(val value: String) {
    AR("AR"),
    AZ("AZ"),
    BE("BE"),
    DE("DE"),
    EL("EL"),
    EN("EN"),
    HE("HE"),
    HY("HY"),
    ID("ID"),
    /**
     * IW and HE are separate constants, and the lookup does no normalisation, so each keeps the
     * exact string received.
     */
    IW("IW"),
    JA("JA"),
    KA("KA"),
    KK("KK"),
    KO("KO"),
    KY("KY"),
    MO("MO"),
    RO("RO"),
    RU("RU"),
    TG("TG"),
    TH("TH"),
    TR("TR"),
    UK("UK"),
    UZ("UZ"),
    ZH("ZH"),

    UNKNOWN__("UNKNOWN__");

    companion object RawValueLookup {
        val descriptor: EnumType = EnumType("TRANSITION_LANGUAGE", listOf("AR", "AZ", "BE", "DE", "EL", "EN", "HE", "HY", "ID", "IW", "JA", "KA", "KK", "KO", "KY", "MO", "RO", "RU", "TG", "TH", "TR", "UK", "UZ", "ZH"))

        fun fromRawValue(rawValue: String): TransitionLanguage {
            // Lower-case codes such as "en" yield UNKNOWN__.
            return values().firstOrNull { it.value == rawValue } ?: UNKNOWN__
        }
    }
}
