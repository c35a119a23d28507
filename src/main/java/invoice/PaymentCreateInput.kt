package invoice

import app.checkout2.Invoice
import app.purchase.TemplateTag
import app.purchase.TransitionLanguage
import com.apollographql.apollo3.api.Optional

/**
 * Variables of the payment-creating mutation (written by PaymentCreateInputAdapter) and the data
 * it answers with (read by PaymentInvoiceResultAdapter): the created invoice.
 */
data class PaymentCreateInput(
    val eventSessionId: String,
    val tariffId: Optional<String?> = Optional.Absent,
    val optionsIds: List<String>,
    val offerFor: Optional<String?> = Optional.Absent,
    val language: TransitionLanguage,
    val origin: String,
    val returnPath: String,
    val source: String,
    val target: String,
    val templateTag: TemplateTag,
    val developerPayload: String,
    val offersPositionId: String,
    val offersBatchId: String,
    val externalCallerPayload: String,
) {
    data class PaymentInvoiceResult(val invoice: PaymentExternalCreate)

    data class PaymentExternalCreate(val externalCreate: PaymentInvoiceItem)

    data class PaymentInvoiceItem(val __typename: String, val invoice: Invoice)
}
