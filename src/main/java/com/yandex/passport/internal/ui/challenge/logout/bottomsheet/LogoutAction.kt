package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

/**
 * What the user chose on the logout sheet. The sheet's view model turns each choice into a
 * [LogoutEffect]; the logout view model carries the chosen logout as its behaviour.
 */
internal enum class LogoutAction {
    COLLAPSE,
    CANCEL,
    LOGOUT_THIS_APP,
    LOGOUT_ALL_APPS,
    DELETE_ACCOUNT,
}
