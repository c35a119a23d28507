/*
 * Turns a family status query result into a FamilyAvailability. Present order data means the plan
 * is available; otherwise it is cancelled, with the server's restriction translated into a cancel
 * reason.
 */
package family

import app.purchase.FamilyRestriction
import availability.FamilyAvailability
import availability.FamilyAvailability.Cancelled.CancelReason
import invoice.FamilyStatus

internal class FamilyStatusMapper {
    fun map(data: FamilyStatus.Data): FamilyAvailability {
        val orderData = data.status.orderData
        // Order data is checked first, so any cancel reason sent alongside it is ignored, and
        // isAvailable is passed on unchanged.
        return if (orderData != null) {
            FamilyAvailability.Available(orderData.familyPlanId, orderData.isAvailable)
        } else {
            FamilyAvailability.Cancelled(
                toReason(data.status.cancelReason)
            )
        }
    }

    private fun toReason(restriction: FamilyRestriction): CancelReason {
        return when (restriction) {
            FamilyRestriction.MAX_FAMILY_MEMBERS -> CancelReason.MAX_FAMILY_MEMBERS
            FamilyRestriction.USER_HAS_NO_FAMILY -> CancelReason.USER_HAS_NO_FAMILY
            FamilyRestriction.USER_IS_A_FAMILY_CHILD -> CancelReason.USER_IS_A_FAMILY_CHILD
            FamilyRestriction.USER_REGION_IS_NOT_SUPPORTED -> CancelReason.USER_REGION_IS_NOT_SUPPORTED
            // UNKNOWN__ and NO_REASONS fall into the generic reason. Because the when has no else,
            // a new FamilyRestriction constant stops compilation until it is mapped here.
            FamilyRestriction.UNKNOWN_REASON, FamilyRestriction.UNKNOWN__, FamilyRestriction.NO_REASONS -> CancelReason.UNKNOWN_REASON
        }
    }
}
