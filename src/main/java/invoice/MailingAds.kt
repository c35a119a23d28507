package invoice

import app.adapters.VoluntaryMailingAdsAdapter
import app.purchase.Direction
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.purchase.MailingAgreementStatus

/**
 * The mailing-ads agreement query (no variables), and its data (read by VoluntaryMailingAdsAdapter):
 * the agreement's default status, how its checkbox reads, and its text with highlighted links.
 */
class MailingAds : Query<MailingAds.VoluntaryAgreement> {
    override fun id(): String = name()

    override fun name(): String = "VoluntaryMailingAdsAgreement"

    override fun document(): String = "query VoluntaryMailingAdsAgreement { voluntaryMailingAdsAgreement { agreement { agreementDefaultStatus logic" +
        " text { text parts { __typename ... on DecoratedTextReferencePartHighlight { name text url } } } } } }"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) = Unit

    override fun adapter(): Adapter<VoluntaryAgreement> = VoluntaryMailingAdsAdapter.obj()

    // The root field of the response; its selections matter only to a normalized cache, which is not used.
    override fun rootField(): CompiledField = CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()

    data class VoluntaryAgreement(val voluntaryMailingAdsAgreement: AgreementData) : Query.Data

    data class AgreementData(val agreement: Agreement?)

    data class Agreement(val agreementDefaultStatus: MailingAgreementStatus, val logic: Direction, val text: TextParts)

    data class TextParts(val text: String, val parts: List<TextReference?>)

    // highlight is set only for parts of the DecoratedTextReferencePartHighlight type.
    data class TextReference(val typename: String, val highlight: LinkText?)

    data class LinkText(val name: String, val text: String, val url: String)
}
