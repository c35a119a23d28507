package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import com.yandex.passport.internal.properties.LogoutProperties
import com.yandex.passport.internal.ui.challenge.logout.LogoutMode

/** What the logout sheet asks its host screen to do. */
internal sealed interface LogoutEffect {
    /** The sheet is closed without a choice. */
    object CollapseRequested : LogoutEffect

    /** Log the account of [properties] out, dropping the token [mode] names. */
    data class LogoutRequested(val properties: LogoutProperties, val mode: LogoutMode) : LogoutEffect

    /** Delete the account of [properties]. */
    data class DeleteAccountRequested(val properties: LogoutProperties) : LogoutEffect

    /** The sheet could not be shown: the account is not found or could not be read. */
    data class LogoutFailed(val throwable: Throwable) : LogoutEffect
}
