package com.yandex.passport.internal.ui.challenge.logout

/**
 * Which token a logout drops: this app's client token (the account stays on the device for the
 * other apps), or the account's master token (it is logged out of all apps).
 */
internal enum class LogoutMode {
    DROP_CLIENT_TOKEN,
    DROP_X_TOKEN,
}
