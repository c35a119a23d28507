/*
 * Turns a successful family-invitation link result into screen content. The link URL is passed
 * through the URL enricher, and headers are taken from the header provider each time content is
 * built.
 */
package family.invite2

import com.yandex.plus.pay.internal.model.PlusPayWebFamilyInviteResult
import invitation.GetFamilyInvitationLinkUseCase
import web.WebHeadersProvider

class FamilyInvitationContentProvider(
    private val familyInvitationRepository: GetFamilyInvitationLinkUseCase,
    private val familyInviteUrlParamsEnricher: FamilyInviteUrlParamsEnricher,
    private val webHeadersProvider: WebHeadersProvider,
) : FamilyInvitationContentSource {

    override suspend fun loadFamilyInvitationContent(): FamilyInvitationContent? {
        // A null result from the use case propagates as null content, with no enrichment or header
        // lookup.
        return familyInvitationRepository.invoke()
            ?.let(::buildContent)
    }

    private fun buildContent(
        result: PlusPayWebFamilyInviteResult.Success,
    ): FamilyInvitationContent {
        return FamilyInvitationContent(
            webPageUrl = familyInviteUrlParamsEnricher.enrichUrl(result.webUrl),
            webPageHeaders = webHeadersProvider.getHeaders(),
            skipButtonText = result.skipText,
        )
    }

}
