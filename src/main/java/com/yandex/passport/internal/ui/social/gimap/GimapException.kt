package com.yandex.passport.internal.ui.social.gimap

/**
 * A mail-server sign-in that failed; the [hint] carries the server settings the service suggests,
 * [errorType] why the service refused it, [reason] what the mail server itself answered.
 */
class GimapException(
    message: String?,
    val hint: Hint?,
    @JvmField val errorType: GimapErrorType? = null,
    @JvmField val reason: GimapErrorReason? = null,
) : Exception(message) {

    /** Server settings suggested for the mailbox: they fill the fields the user left empty. */
    data class Hint(val host: String, val port: Int, val ssl: Boolean)

    /** The mail server's own answer to a refused sign-in, shown to the user as it is. */
    data class GimapErrorReason(val description: String)
}
