/*
 * Gives TESTING while isTesting is true, which is the default, and PRODUCTION once it is set
 * false.
 */
package ru.yandex.pluskids.mobile.unity.payment_core.base

import com.yandex.passport.api.PassportEnvironment as g_2

internal object PassportUtils {

    var isTesting = true

    fun getPassportEnvironment(): g_2 {
        return if (isTesting) {
            g_2.TESTING
        } else {
            g_2.PRODUCTION
        }
    }
}
