package family

/**
 * Whether the user can invite into a family: the invitation's url and token when available, else
 * why not (FamilyInviteResultMapper turns it into the pay core's result).
 */
sealed interface FamilyAvailability {

    data class Available(val inviteUrl: String, val token: String) : FamilyAvailability

    data class Cancelled(val reason: CancelReason) : FamilyAvailability {
        enum class CancelReason {
            MAX_FAMILY_MEMBERS,
            UNKNOWN_REASON,
            USER_HAS_NO_FAMILY,
            USER_IS_A_FAMILY_CHILD,
            USER_REGION_IS_NOT_SUPPORTED,
        }
    }
}
