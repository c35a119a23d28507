/*
 * Holds the client ID and secret a token fetcher uses to refresh an account.
 */
package app.auth

data class AuthCredentials(
    val clientID: String,
    val clientSecret: String,
)
