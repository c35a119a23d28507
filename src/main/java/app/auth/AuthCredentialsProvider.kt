package app.auth

/**
 * The OAuth client the payer's token is exchanged for: one for exchanges that go on to a login,
 * one for those that don't. The host sets them (instance); none are held here.
 */
class AuthCredentialsProvider(
    private val loginCredentials: AuthCredentials,
    private val silentCredentials: AuthCredentials,
) {
    fun withLogin(): AuthCredentials = loginCredentials

    fun withoutLogin(): AuthCredentials = silentCredentials

    companion object {
        @JvmStatic
        var instance = AuthCredentialsProvider(AuthCredentials("", ""), AuthCredentials("", ""))
    }
}
