/*
 * Immutable bundle of a web page URL, its request headers and a skip-button label.
 */
package family.invite2

data class FamilyInvitationContent(
    val webPageUrl: String,
    val webPageHeaders: Map<String, List<String>>,
    val skipButtonText: String,
)
