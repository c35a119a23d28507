/*
 * Turns any AccountSettings into LogoutProperties by delegating to
 * LogoutProperties.fromProperties.
 */
package com.yandex.passport.internal.properties

import com.yandex.passport.api.AccountSettings

fun AccountSettings.toLogoutProperties(): LogoutProperties {
    return LogoutProperties.fromProperties(this)
}
