package family.invitation

/**
 *  Events asking the screen to share a family invitation.
 */
sealed interface ShareInvitation {

    /**
     * Share request: title may be null; text and MIME type always set.
     */
    data class ShareInvite(
        val title: String?,
        val text: String,
        val mimeType: String,
    ) : ShareInvitation
}
