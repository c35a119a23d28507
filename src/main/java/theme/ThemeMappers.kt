/*
 * Extension functions map the app's environment and theme enums onto their AuthApi counterparts,
 * using exhaustive when expressions.
 */
package theme

import app.info.Environment
import auth.AuthApi
import theme.Theme

fun Environment.toEnvironment(): AuthApi.Environment {
    return when (this) {
        Environment.TESTING -> AuthApi.Environment.TESTING
        Environment.PRODUCTION -> AuthApi.Environment.PRODUCTION
    }
}

fun Theme.toThemeMode(): AuthApi.Theme {
    return when (this) {
        Theme.DARK -> AuthApi.Theme.DARK
        Theme.LIGHT -> AuthApi.Theme.LIGHT
        // AUTO has no counterpart of the same name, so it maps to FOLLOW_SYSTEM.
        Theme.AUTO -> AuthApi.Theme.FOLLOW_SYSTEM
    }
}
