package com.yandex.passport.internal.ui.router

import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.properties.LoginProperties

/**
 * The screen the login router chose for a sign-in request; each route carries the request's
 * properties, and the mail route the stored account it found, if any.
 */
internal sealed class RouteResult {

    abstract val properties: LoginProperties

    /** Sign-in by QR in a WebView (auto-login allowed and QR available). */
    data class Login(override val properties: LoginProperties) : RouteResult()

    /** The account chooser and web sign-in. */
    data class Bouncer(override val properties: LoginProperties) : RouteResult()

    /** Sign-in to an outside mail box (IMAP), with the account already stored for it. */
    data class Mail(override val properties: LoginProperties, val account: PassportAccount?) : RouteResult()
}
