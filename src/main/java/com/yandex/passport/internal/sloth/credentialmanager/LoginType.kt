package com.yandex.passport.internal.sloth.credentialmanager

/**
 * Which sign-in asks the credential manager: the saved credentials are read and saved for it.
 */
enum class LoginType {
    AutoLogin,
}
