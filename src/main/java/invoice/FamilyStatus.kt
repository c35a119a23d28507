package invoice

import app.adapters.FamilyInviteAdapter
import app.adapters.LanguageInputAdapter
import app.purchase.FamilyRestriction
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * The family-invitation query: its variable (written by LanguageInputAdapter) and the data it
 * answers with (read by FamilyInviteAdapter): the invitation page, or why none can be made.
 */
data class FamilyStatus(
    val language: Any,
) : Query<FamilyStatus.FamilyStatusData> {
    override fun id(): String = name()

    override fun name(): String = "FamilyInvite"

    override fun document(): String = "query FamilyInvite(${'$'}language: LanguageISO639!) { familyInvite(language: ${'$'}language) {" +
        " webViewInvite { webViewUrl skipText } inviteCancellationReason } }"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) =
        LanguageInputAdapter.write(writer, customScalarAdapters, this)

    override fun adapter(): Adapter<FamilyStatusData> = FamilyInviteAdapter.obj()

    // The root field of the response; its selections matter only to a normalized cache, which is not used.
    override fun rootField(): CompiledField = CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()

    data class FamilyStatusData(val familyInvite: WebViewInvite) : Query.Data

    data class WebViewInvite(val webViewInvite: FamilyLimit?, val inviteCancellationReason: FamilyRestriction)

    data class FamilyLimit(val webViewUrl: String, val skipText: String)
}
