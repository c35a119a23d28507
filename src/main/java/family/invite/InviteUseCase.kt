package family.invite

import com.yandex.plus.pay.internal.model.PlusPayWebFamilyInviteResult

/**
 * Asks the service for a family invitation (WebFamilyInviteInteractor does it).
 */
internal interface InviteUseCase {
    suspend fun invite(): PlusPayWebFamilyInviteResult
}
