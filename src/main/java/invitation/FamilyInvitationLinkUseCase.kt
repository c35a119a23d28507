package invitation

import app.error.SdkException
import com.yandex.plus.pay.internal.model.PlusPayWebFamilyInviteResult
import family.invite.FamilyInviteApi

/** The family invitation page the pay core's invite call gives; none when it gives a reason instead, or fails. */
internal class FamilyInvitationLinkUseCase(private val familyInviteApi: FamilyInviteApi) : GetFamilyInvitationLinkUseCase {
    override suspend fun invoke(): PlusPayWebFamilyInviteResult.Success? = try {
        familyInviteApi.invite() as? PlusPayWebFamilyInviteResult.Success
    } catch (e: SdkException) {
        null
    }
}
