/*
 * Builds an Avatar from invoice data by appending the user's avatar id and an islands-150 suffix
 * to the provider's base URI, turning any failure into a WrappedException.
 */
package avatar

import account.Avatar
import app.endpoints.UriProvider
import app.exceptions.WrappedException
import invoice.DatabaseModule

internal class AvatarUrlResolver(private val avatarsUrlProvider: UriProvider) {

    private fun buildIslandsUrl(avatarId: String): String {
        // No separator is inserted, so the base URI needs a trailing slash for the id to become
        // its own path segment.
        return "${avatarsUrlProvider.getUri()}$avatarId/islands-150"
    }

    @Suppress("TooGenericExceptionCaught")
    @Throws(WrappedException::class)
    fun loadIslandsAvatar(data: DatabaseModule.InvoiceData): Avatar {
        val user = data.user ?: throw WrappedException("user is null")
        return try {
            Avatar(buildIslandsUrl(user.profile.avatar.id))
        } catch (e: Throwable) {
            // The null message means the cause carries the detail.
            throw WrappedException(null, e)
        }
    }
}
