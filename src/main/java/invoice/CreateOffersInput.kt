package invoice

import app.checkout2.Invoice
import app.purchase.TemplateTag
import app.purchase.TransitionLanguage
import com.apollographql.apollo3.api.Optional

/**
 * Variables of the invoice-creating mutation (written by CreateOffersInputAdapter) and the data it
 * answers with (read by InvoiceResultAdapter): the created invoice. Absent optionals are not sent.
 */
data class CreateOffersInput(
    val eventSessionId: String,
    val tariffId: Optional<String?> = Optional.Absent,
    val optionsIds: List<String>,
    val offerFor: Optional<String?> = Optional.Absent,
    val language: TransitionLanguage,
    val origin: String,
    val paymentMethodId: Optional<String?> = Optional.Absent,
    val returnPath: String,
    val source: String,
    val target: String,
    val templateTag: TemplateTag,
    val developerPayload: String,
    val offersPositionId: String,
    val offersBatchId: String,
    val externalCallerPayload: String,
    val silentRequested: Boolean,
) {
    data class InvoiceResult(val invoice: ExternalCreateResult)

    data class ExternalCreateResult(val externalCreate: InvoiceResultItem)

    data class InvoiceResultItem(val __typename: String, val invoice: Invoice)
}
