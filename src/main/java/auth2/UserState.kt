/*
 * Models sign-in as a closed set of four cases: no user, token pending, failed, and authorized.
 * Only Authorized carries a token, and only Unauthorized lacks an id.
 */
package auth2

sealed interface UserState {
    data object Unauthorized : UserState {
        override val id: Long? = null
        override val authToken: String? = null

        override fun toString(): String = "User.Unauthorized"
    }

    data class GettingToken(override val id: Long) : UserState {
        override val authToken: String? = null

        override fun toString(): String = "User.GettingToken(id=$id)"
    }

    data class AuthorizationFailed(
        override val id: Long,
        val throwable: Throwable,
    ) : UserState {
        override val authToken: String? = null

        /**
         * Only the throwable's message is printed, and that message may be null.
         */
        override fun toString(): String = "User.AuthorizationFailure(id=$id, failure=${throwable.message})"
    }

    data class Authorized(
        override val id: Long,
        override val authToken: String,
        val isAcmeEmployee: Boolean,
    ) : UserState {
        // The token is left out of the string form.
        override fun toString(): String = "User.Authorized(id=$id, isAcmeEmployee=$isAcmeEmployee)"
    }

    /**
     * Every case overrides both, so callers can read them without matching on the case.
     */
    val id: Long?
    val authToken: String?
}
