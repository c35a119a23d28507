package app.user

/**
 * Hands out the host's consumer of account changes, if the host set one.
 */
interface UserConsumerProvider {
    fun getConsumer(): UserConsumer?
}

/**
 * Told of sign-in (with the account id as text) and sign-out.
 */
interface UserConsumer {
    fun onLogin(uid: String)

    fun onLogout()
}
