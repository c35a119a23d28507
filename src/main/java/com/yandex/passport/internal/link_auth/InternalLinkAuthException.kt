package com.yandex.passport.internal.link_auth

/**
 * A link (magic link or QR) sign-in the backend refused; [authData] is what the backend said
 * about it, passed on to the host.
 */
class InternalLinkAuthException(val authData: String) : Exception(authData)
