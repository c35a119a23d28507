package invitation

import com.yandex.plus.pay.internal.model.PlusPayWebFamilyInviteResult

/**
 * Gets the family invitation page; null when no invitation can be made.
 */
interface GetFamilyInvitationLinkUseCase {
    suspend operator fun invoke(): PlusPayWebFamilyInviteResult.Success?
}
