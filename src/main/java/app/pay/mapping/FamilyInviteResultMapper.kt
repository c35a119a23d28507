/*
 * Converts a family invite availability into a web family invite result. An available invite
 * becomes Success carrying its invite URL and token, and a cancelled one becomes Cancelled with
 * its reason mapped by name.
 */
package app.pay.mapping

import com.yandex.plus.pay.internal.model.PlusPayWebFamilyInviteResult
import family.FamilyAvailability
import family.FamilyAvailability.Cancelled.CancelReason

internal class FamilyInviteResultMapper {

    fun toResult(invite: FamilyAvailability) = when (invite) {
        is FamilyAvailability.Available -> PlusPayWebFamilyInviteResult.Success(invite.inviteUrl, invite.token)
        is FamilyAvailability.Cancelled -> PlusPayWebFamilyInviteResult.Cancelled(invite.reason.toCancelReason())
    }

    /**
     * Each of the five reasons maps to the constant of the same name. With no else branch, a new
     * DTO reason will not compile until it is mapped here.
     */
    private fun FamilyAvailability.Cancelled.CancelReason.toCancelReason() = when (this) {
        CancelReason.MAX_FAMILY_MEMBERS ->
            PlusPayWebFamilyInviteResult.Cancelled.Reason.MAX_FAMILY_MEMBERS
        CancelReason.UNKNOWN_REASON ->
            PlusPayWebFamilyInviteResult.Cancelled.Reason.UNKNOWN_REASON
        CancelReason.USER_HAS_NO_FAMILY ->
            PlusPayWebFamilyInviteResult.Cancelled.Reason.USER_HAS_NO_FAMILY
        CancelReason.USER_IS_A_FAMILY_CHILD ->
            PlusPayWebFamilyInviteResult.Cancelled.Reason.USER_IS_A_FAMILY_CHILD
        CancelReason.USER_REGION_IS_NOT_SUPPORTED ->
            PlusPayWebFamilyInviteResult.Cancelled.Reason.USER_REGION_IS_NOT_SUPPORTED
    }
}
