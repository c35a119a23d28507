package com.yandex.passport.common.account

/**
 * An account's long-lived master token; a null value means the account holds none.
 */
data class MasterToken(val value: String?) {

    /** The token for requests; throws when there is none. */
    fun getValueOrThrow(): String = checkNotNull(value) { "master token is absent" }

    override fun toString(): String = "MasterToken(value=${if (value == null) "null" else "***"})"

    companion object {
        /** A blank value counts as no token. */
        @JvmStatic
        fun create(value: String?): MasterToken = MasterToken(value?.takeIf { it.isNotBlank() })
    }
}
