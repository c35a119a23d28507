/*
 * Implements AuthApi on the Yandex Passport library: it builds login intents, reads the account
 * uid from a returned login intent, and creates token fetchers that refresh an account for a uid
 * and client credentials. The testing flag selects the TESTING or PRODUCTION environment, both for
 * filtering accounts at login and for pairing with a uid when fetching a token. Token fetching and
 * loginWithToken run suspending Passport calls inside runBlocking, so they block the calling
 * thread until those calls finish.
 */
package app.auth

import android.content.Context
import android.content.Intent
import com.yandex.passport.api.ClientCredentials
import com.yandex.passport.api.Credentials
import com.yandex.passport.api.FilterOptions
import com.yandex.passport.api.LoginProperties
import com.yandex.passport.api.PassportAccount
import com.yandex.passport.api.PassportEnvironment
import com.yandex.passport.api.PassportFactory
import com.yandex.passport.api.PassportUid
import com.yandex.passport.api.exception.PassportException
import com.yandex.passport.internal.properties.toLoginProperties
import com.yandex.passport.internal.ui.router.GlobalRouterActivity
import kotlinx.coroutines.runBlocking

class PassportAuthenticator : AuthApi {

    private fun passportOf(testing: Boolean): PassportEnvironment {
        return if (testing) {
            PassportEnvironment.TESTING
        } else {
            PassportEnvironment.PRODUCTION
        }
    }

    override fun createTokenFetcher(
        context: Context,
        testing: Boolean
    ): (Long, AuthCredentials) -> String {
        // The passport instance is created once per fetcher and captured, so each call of the
        // returned lambda reuses it.
        val passportData = PassportFactory.createPassport(context)
        return { uid: Long, authCredentials: AuthCredentials ->
            val passport = PassportUid.create(passportOf(testing), uid)
            val credentials =
                Credentials.create(authCredentials.clientID, authCredentials.clientSecret)
            // Only PassportException failures become AuthException, keeping the message; any other exception
            // passes through unchanged.
            try {
                // getOrThrow rethrows any failure held in the result; on success, value is the
                // token string returned to the caller.
                runBlocking { passportData.refreshAccount(passport, credentials) }.getOrThrow().value
            } catch (exception: PassportException) {
                throw AuthException(exception.message)
            }
        }
    }

    override fun getUidFromIntent(loginIntent: Intent): Long {
        return PassportAccount.fromIntent(loginIntent).uid.value
    }

    override fun loginWithToken(context: Context, token: String) {
        val passportData = PassportFactory.createPassport(context)
        // Blocks until dropToken completes; getOrThrow rethrows any failure it reports.
        runBlocking { passportData.dropToken(token) }.getOrThrow()
    }

    override fun createLoginIntent(
        context: Context,
        login: String?,
        password: String?,
        clientId: String?,
        clientSecret: String?,
        testing: Boolean
    ): Intent {
        // The filter limits the login screen to accounts of the selected environment.
        val filterOptions = FilterOptions.FilterOptionsBuilder.FACTORY.create()
            .setEnvironment(passportOf(testing))
            .build()
        val loginProperties =
            LoginProperties.LoginPropertiesBuilder.FACTORY.create()
                .withCredentials(
                    ClientCredentials.FACTORY.create(login, password, clientId, clientSecret)
                )
                .withFilter(filterOptions)
                .build()

        // Converts the public LoginProperties into the internal properties type the router
        // activity's intent takes.
        return GlobalRouterActivity.createIntent(context, toLoginProperties(loginProperties))
    }
}
