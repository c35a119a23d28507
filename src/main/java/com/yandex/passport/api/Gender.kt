package com.yandex.passport.api

/**
 * Gender information.
 *
 * @property codes - list of possible codes.
 *   The 0th element is a canonical textual representation.
 */
@Suppress("unused")
public enum class Gender(vararg val codes: String) {
    MALE("male", "m", "1"),
    FEMALE("female", "f", "2"),
    UNKNOWN("unknown", "u", "0");

    /**
     * Prints the canonical code, e.g. MALE prints as "male".
     */
    override fun toString(): String = codes[0]

    public companion object {
        /**
         * Matching is exact and case-sensitive, so "M" or an unlisted code gives null.
         */
        public fun fromCode(str: String): Gender? =
            values().find { str in it.codes }
    }
}
