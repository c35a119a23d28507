package app.auth

import android.content.Context
import android.content.Intent

/**
 * The payment kit's way into the accounts SDK (PassportAuthenticator): token exchange, login
 * intent and its result, token drop.
 */
interface AuthApi {
    /** A function exchanging the account's token for the client given by the credentials. */
    fun createTokenFetcher(context: Context, testing: Boolean): (Long, AuthCredentials) -> String

    fun getUidFromIntent(loginIntent: Intent): Long

    fun loginWithToken(context: Context, token: String)

    fun createLoginIntent(
        context: Context,
        login: String?,
        password: String?,
        clientId: String?,
        clientSecret: String?,
        testing: Boolean
    ): Intent
}

/** The name the payment kit's loader (app.payment2.PassportAdapterLoader) gives AuthApi. */
typealias PassportAdapter = AuthApi
