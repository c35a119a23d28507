package com.yandex.passport.internal.ui.social.gimap

/**
 * A mail-server sign-in that failed; the [hint] carries the server settings the service suggests.
 */
class GimapException(message: String?, val hint: Hint?, val errorType: GimapErrorType? = null) : Exception(message) {

    /** Server settings suggested for the mailbox: they fill the fields the user left empty. */
    data class Hint(val host: String, val port: Int, val ssl: Boolean)
}
