package family.invitation

/** The family invitation screen: loading, then the invitation page ([url] with [headers]) and its skip button's text. */
internal sealed interface FamilyInvitationState {
    data object Loading : FamilyInvitationState

    data class Content(
        val buttonText: String,
        val headers: Map<String, List<String>>,
        val url: String,
    ) : FamilyInvitationState
}
