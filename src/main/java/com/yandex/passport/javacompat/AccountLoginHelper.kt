/*
 * Exposes an account's login to Java callers as a static function.
 */
package com.yandex.passport.javacompat

import com.yandex.passport.internal.PassportAccount

object AccountLoginHelper {

    @JvmStatic
    fun getLogin(account: PassportAccount): String? = account.login
}
