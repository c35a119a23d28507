package invoice

import app.purchase.Direction
import app.purchase.MailingAgreementStatus

/**
 * Data of the mailing-ads agreement query (read by VoluntaryMailingAdsAdapter): the agreement's
 * default status, how its checkbox reads, and its text with highlighted links.
 */
object MailingAds {
    data class VoluntaryAgreement(val voluntaryMailingAdsAgreement: AgreementData)

    data class AgreementData(val agreement: Agreement?)

    data class Agreement(val agreementDefaultStatus: MailingAgreementStatus, val logic: Direction, val text: TextParts)

    data class TextParts(val text: String, val parts: List<TextReference?>)

    // highlight is set only for parts of the DecoratedTextReferencePartHighlight type.
    data class TextReference(val typename: String, val highlight: LinkText?)

    data class LinkText(val name: String, val text: String, val url: String)
}
