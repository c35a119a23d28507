package com.yandex.passport.internal.ui.social.gimap

/**
 * A mail-server sign-in that failed.
 */
class GimapException(message: String?) : Exception(message) {

    /** Server settings the service suggests for the mailbox: they fill the fields the user left empty. */
    data class Hint(val host: String, val port: Int, val ssl: Boolean)
}
