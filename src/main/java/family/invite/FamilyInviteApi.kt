package family.invite

import com.yandex.plus.pay.internal.model.PlusPayWebFamilyInviteResult

/**
 * The pay core's family invitation call as its users see it: errors come as the pay core's
 * exceptions (FamilyInviteFacade).
 */
internal interface FamilyInviteApi {
    suspend fun invite(): PlusPayWebFamilyInviteResult
}
