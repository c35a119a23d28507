package app.auth

import android.content.Context
import android.content.Intent
import com.yandex.passport.api.K_2
import com.yandex.passport.api.P_2
import com.yandex.passport.api.Passport
import com.yandex.passport.api.S_2
import com.yandex.passport.api.Z_2
import com.yandex.passport.api.a0_2
import com.yandex.passport.api.exception.a_2
import com.yandex.passport.api.y0_2
import com.yandex.passport.api.z0_2

class PassportAuthenticator : AuthApi {

    /**
     * One flag picks the Passport constant for both token fetching and login filtering, so the two
     * always agree.
     */
    private fun passportOf(testing: Boolean): P_2 {
        return if (testing) {
            Passport.c
        } else {
            Passport.a
        }
    }

    override fun createTokenFetcher(
        context: Context,
        testing: Boolean
    ): (Long, AuthCredentials) -> String {
        // Created once per fetcher and reused by every call of the returned function.
        val passportData = Passport.createPassportApi(context)
        return { uid: Long, authCredentials: AuthCredentials ->
            val passport = z0_2.F0.a(passportOf(testing), uid)
            val credentials =
                K_2.A0.a(authCredentials.clientID, authCredentials.clientSecret)
            // Only a_2 failures become AuthException, keeping the message; any other exception
            // passes through unchanged.
            try {
                passportData.b(passport, credentials).value
            } catch (exception: a_2) {
                throw AuthException(exception.message)
            }
        }
    }

    override fun getUidFromIntent(loginIntent: Intent): Long {
        return a0_2.a.a(loginIntent).uid.value
    }

    override fun loginWithToken(context: Context, token: String) {
        val passportData = Passport.createPassportApi(context)
        passportData.c(token)
    }

    override fun createLoginIntent(
        context: Context,
        login: String,
        password: String,
        clientId: String,
        clientSecret: String,
        testing: Boolean
    ): Intent {
        // Filter uses the same testing choice as createTokenFetcher.
        val filterOptions = S_2.a_2.B0.a()
            .e(passportOf(testing))
            .build()
        val loginProperties =
            Z_2.a_2.C0.a()
                .m(
                    y0_2.E0.a(login, password, clientId, clientSecret)
                )
                .f(filterOptions)
                .build()

        return Passport.createPassportApi(context)
            .a(context, loginProperties)
    }
}
