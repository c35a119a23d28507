/*
 * Builds a PlusPaySubscriptionInfo from a subscription DTO. The status enum is translated case by
 * case, the DTO id becomes the type, and the optional synchronization state and 3-DS block are
 * copied field by field. A missing synchronization state or 3-DS block stays null rather than
 * being defaulted.
 */
package app.pay.mapping

import com.yandex.plus.pay.internal.model.PlusPaySubscriptionInfo
import offer.dto.SubscriptionInfoDto

class SubscriptionInfoMapper {

    fun map(model: SubscriptionInfoDto) = PlusPaySubscriptionInfo(
        status = model.status.mapStatus(),
        type = model.id,
        synchronizationState = model.synchronizationState?.mapSynchronizationState(),
        trust3dsInfo = model.trust3ds?.mapTrust3dsInfo()
    )

    /**
     * Each DTO status maps to the model status of the same name, and UNKNOWN stays UNKNOWN rather
     * than being rejected.
     */
    private fun SubscriptionInfoDto.Status.mapStatus() = when (this) {
        SubscriptionInfoDto.Status.FAIL_3DS -> PlusPaySubscriptionInfo.SubscriptionStatus.FAIL_3DS
        SubscriptionInfoDto.Status.HOLD -> PlusPaySubscriptionInfo.SubscriptionStatus.HOLD
        SubscriptionInfoDto.Status.PAYMENT_FAILED -> PlusPaySubscriptionInfo.SubscriptionStatus.PAYMENT_FAILED
        SubscriptionInfoDto.Status.REFUND -> PlusPaySubscriptionInfo.SubscriptionStatus.REFUND
        SubscriptionInfoDto.Status.WAIT_FOR_PAYMENT -> PlusPaySubscriptionInfo.SubscriptionStatus.WAIT_FOR_PAYMENT
        SubscriptionInfoDto.Status.UNKNOWN -> PlusPaySubscriptionInfo.SubscriptionStatus.UNKNOWN
    }

    private fun SubscriptionInfoDto.SynchronizationState.mapSynchronizationState() =
        PlusPaySubscriptionInfo.SynchronizationState(
            state = state,
            lastSyncedAt = lastSyncedAt,
            attempts = attempts,
            error = error
        )

    /**
     * Status and url are passed on as they come, with no parsing.
     */
    private fun SubscriptionInfoDto.Trust3ds.mapTrust3dsInfo() = PlusPaySubscriptionInfo.Trust3dsInfo(
        id = id,
        status = status,
        url = url
    )

}
