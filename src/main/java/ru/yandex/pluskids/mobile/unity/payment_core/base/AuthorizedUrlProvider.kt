/*
 * Requests an authorized form of the URL from the passport API for the given domain and user,
 * returning null when the result holds no value.
 */
package ru.yandex.pluskids.mobile.unity.payment_core.base

import com.yandex.passport.api.f_2
import com.yandex.passport.api.z0_2

class AuthorizedUrlProvider(private val passportApi: f_2) {

    suspend fun getAuthorizedUrl(
        url: String,
        tld: String,
        uid: Long
    ): String? {
        // The environment is read on every call and paired with the uid.
        val environment = PassportUtils.getPassportEnvironment()
        return passportApi
            .g {
                f(tld)
                g(url)
                e(z0_2.F0.a(environment, uid))
            }
            .getOrNull()
    }

}
