/*
 * Describes the upsale request as an Apollo query. The client sends the document text with the
 * position fragment appended, and writes the three variables through serializeVariables.
 * UpsaleCompositesAdapter then reads the response into the nested data classes, from
 * UpsaleCompositesData down to each offer's sheet texts. The identity and root field are fixed
 * values, so nothing changes per instance except the variables.
 */
package invoice

import app.adapters.UpsaleCompositesAdapter
import app.checkout2.TypedFragmentValue
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * The upsale query for one offer (its target, batch and tariff and option ids), and its data (read
 * by UpsaleCompositesAdapter): a batch of upsale offers, each with its checkout position and the
 * texts and images of the sheet that shows it.
 */
data class UpsaleQuery(
    val productTarget: String,
    val offersBatchId: String,
    val offerIds: List<String>,
) : Query<UpsaleQuery.UpsaleCompositesData> {
    /**
     * The operation is identified by its name, "UpsaleComposites", rather than by a hash of the
     * document.
     */
    override fun id(): String = name()

    override fun name(): String = "UpsaleComposites"

    /**
     * POSITION_FRAGMENT is appended so that the `...position` spread on the offer resolves; the
     * fragment definitions must travel in the same document string. Each definition in the
     * constant starts with a space, so the concatenation stays separated from the closing brace.
     */
    override fun document(): String =
        "query UpsaleComposites(${'$'}productTarget: String!, ${'$'}offersBatchId: String!, ${'$'}offerIds: [String!]!) { " +
            "upsaleComposites(productTarget: ${'$'}productTarget, offersBatchId: ${'$'}offersBatchId, offerIds: ${'$'}offerIds) { " +
            "offersBatchIdUpsale eventSessionId upsales { offer { __typename ...position } asset { titleText subtitleText " +
            "benefits { text } acceptButtonText buttonText buttonAdditionalText rejectButtonText mainImageMobile mainImageTV } } } }" +
            POSITION_FRAGMENT

    /**
     * Names must match the $-variables declared in the document. offerIds goes out as a JSON
     * array, so an empty list is sent as [], which still fits the [String!]! type.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("productTarget").value(productTarget)
        writer.name("offersBatchId").value(offersBatchId)
        writer.name("offerIds").beginArray()
        offerIds.forEach { writer.value(it) }
        writer.endArray()
    }

    override fun adapter(): Adapter<UpsaleCompositesData> = UpsaleCompositesAdapter.obj()

    // The root field of the response; its selections matter only to a normalized cache, which is not used.
    override fun rootField(): CompiledField = CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()

    data class UpsaleCompositesData(val upsaleComposites: UpsaleComposite) : Query.Data

    /**
     * Entries of upsales may be null, so readers have to skip them.
     */
    data class UpsaleComposite(val offersBatchIdUpsale: String, val eventSessionId: String, val upsales: List<OfferAsset?>)

    data class OfferAsset(val offer: TypedFragmentData, val asset: SheetContentData)

    data class TypedFragmentData(val typename: String, val value: TypedFragmentValue)

    /**
     * One field per selection in the asset block, in the document's order.
     */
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

    /**
     * Private, so the fragment text is used only by document().
     */
    private companion object {
        /** The checkout position's fields, as PositionAdapter and the offer adapters read them. */
        const val POSITION_FRAGMENT = " fragment price on Price { currency amount }" +
            " fragment offer on Offer { name title tariff { name } description text additionText commonPrice { __typename ...price } commonPeriod" +
            " plans { __typename ... on IntroPlan { period price { __typename ...price } repetitionCount } ... on TrialPlan { period } } offerVendorType payload }" +
            " fragment position on CompositeOfferPosition { positionId structureType forActiveTariff { name } tariffOffer { __typename ...offer }" +
            " optionOffers { __typename ...offer } legalInfo { __typename text items { type key data { text link } } } invoices { timestamp totalPrice { __typename ...price } }" +
            " asset { buttonText buttonTextWithDetails subscriptionName } silentInvoiceAvailable }"
    }
}
