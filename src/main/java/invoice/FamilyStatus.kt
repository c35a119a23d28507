package invoice

import app.purchase.FamilyRestriction

/**
 * The family-invitation query: its variable (written by LanguageInputAdapter) and the data it
 * answers with (read by FamilyInviteAdapter): the invitation page, or why none can be made.
 */
data class FamilyStatus(
    val language: Any,
) {
    data class FamilyStatusData(val familyInvite: WebViewInvite)

    data class WebViewInvite(val webViewInvite: FamilyLimit?, val inviteCancellationReason: FamilyRestriction)

    data class FamilyLimit(val webViewUrl: String, val skipText: String)
}
