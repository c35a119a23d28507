package family.invite

import api.services.WalletApi
import app.locale.LocaleProvider
import app.purchase.FamilyRestriction
import com.apollographql.apollo3.ApolloClient
import family.FamilyAvailability
import family.FamilyAvailability.Cancelled.CancelReason
import invoice.FamilyStatus

/**
 * The user's family invitation at the subscription service (its family invite query, in the user's
 * language): the invitation page and the text to skip it, else why none can be made.
 */
internal class WebInviteToFamilyRepository(
    private val client: ApolloClient,
    private val localeProvider: LocaleProvider,
) : WalletApi {
    override suspend fun loadWallet(): FamilyAvailability {
        val invite = client.query(FamilyStatus(localeProvider.locale.language)).execute().dataAssertNoErrors.familyInvite
        val page = invite.webViewInvite ?: return FamilyAvailability.Cancelled(invite.inviteCancellationReason.toCancelReason())
        return FamilyAvailability.Available(page.webViewUrl, page.skipText)
    }

    private fun FamilyRestriction.toCancelReason() = when (this) {
        FamilyRestriction.MAX_FAMILY_MEMBERS -> CancelReason.MAX_FAMILY_MEMBERS
        FamilyRestriction.USER_HAS_NO_FAMILY -> CancelReason.USER_HAS_NO_FAMILY
        FamilyRestriction.USER_IS_A_FAMILY_CHILD -> CancelReason.USER_IS_A_FAMILY_CHILD
        FamilyRestriction.USER_REGION_IS_NOT_SUPPORTED -> CancelReason.USER_REGION_IS_NOT_SUPPORTED
        else -> CancelReason.UNKNOWN_REASON
    }
}
