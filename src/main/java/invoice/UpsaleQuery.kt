package invoice

import app.checkout2.TypedFragmentValue

/**
 * Data of the upsale query (read by UpsaleCompositesAdapter): a batch of upsale offers, each with
 * its checkout position and the texts and images of the sheet that shows it.
 */
object UpsaleQuery {
    data class UpsaleCompositesData(val upsaleComposites: UpsaleComposite)

    data class UpsaleComposite(val offersBatchIdUpsale: String, val eventSessionId: String, val upsales: List<OfferAsset?>)

    data class OfferAsset(val offer: TypedFragmentData, val asset: SheetContentData)

    data class TypedFragmentData(val typename: String, val value: TypedFragmentValue)

    data class SheetContentData(
        val titleText: String,
        val subtitleText: String,
        val benefits: List<TextValueData?>,
        val acceptButtonText: String,
        val buttonText: String,
        val buttonAdditionalText: String,
        val rejectButtonText: String,
        val mainImageMobile: String,
        val mainImageTV: String,
    )

    data class TextValueData(val text: String)
}
