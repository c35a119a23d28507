package family.invite2

/**
 * Loads what the family invitation screen shows; null when there is no invitation to show.
 */
interface FamilyInvitationContentSource {
    suspend fun loadFamilyInvitationContent(): FamilyInvitationContent?
}
