package com.yandex.passport.internal.ui.social.gimap

/**
 * A mailbox sign-in as the user filled it in: the address ([credentials]), its password and the
 * mail server's host, null when the user gave none.
 */
class GimapRequest(val credentials: String, val password: String, val host: String?)
