/*
 * Wraps one error code string and tells known kinds apart.
 */
package com.yandex.passport.sloth

data class SlothError(val value: String) {

    fun isWrongWay() = WRONG_WAY_ERRORS.contains(value.lowercase())

    fun isLostConnection() = value == ("lost_connection")

    companion object {
        private val WRONG_WAY_ERRORS = setOf("2fa.ya_team_wrong_way")

        // "a, b" yields errors "a" and "b". An empty string yields one error with an empty value.
        fun parseErrors(value: String): List<SlothError> =
            value.split(",").map { SlothError(it.trim()) }
    }

}
