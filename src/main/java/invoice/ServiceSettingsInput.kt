package invoice

import app.adapters.CollectUserContactsAdapter
import app.adapters.ServiceSettingsInputAdapter
import app.purchase.TransitionLanguage
import app.result2.CollectionState
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * The collect-user-contacts query: its variables (written by ServiceSettingsInputAdapter), the
 * language, service and page theme the contacts page is asked for, and its data (read by
 * CollectUserContactsAdapter): the contacts page with its skip text, or already collected.
 */
data class ServiceSettingsInput(
    val language: TransitionLanguage,
    val serviceName: String,
    val theme: String,
) : Query<ServiceSettingsInput.CollectUserContacts> {
    override fun id(): String = name()

    override fun name(): String = "CollectUserContacts"

    override fun document(): String =
        "query CollectUserContacts(${'$'}language: TRANSITION_LANGUAGE!, ${'$'}serviceName: String!, ${'$'}theme: String!) { " +
            "collectUserContacts(language: ${'$'}language, serviceName: ${'$'}serviceName, theme: ${'$'}theme) { " +
            "__typename ... on NeedsCollection { webPageUrl skipButtonText } } }"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) =
        ServiceSettingsInputAdapter.write(writer, customScalarAdapters, this)

    override fun adapter(): Adapter<CollectUserContacts> = CollectUserContactsAdapter.obj()

    // The root field of the response; its selections matter only to a normalized cache, which is not used.
    override fun rootField(): CompiledField = CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()

    data class CollectUserContacts(val data: CollectUserContactsData) : Query.Data

    data class CollectUserContactsData(val state: CollectionState)
}
