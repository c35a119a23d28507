/*
 * Reads CollectUserContactsData in one pass that gathers the three fields in any order, then lets
 * __typename pick the state. Writing emits all three names for NeedsCollection and only __typename
 * otherwise, so reading its own output gives back the same state.
 */
package app.adapters

import app.result2.CollectionState
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import invoice.ServiceSettingsInput.CollectUserContactsData

/**
 * The collect-user-contacts answer by its __typename: NeedsCollection carries the contacts page and
 * its skip text, any other type means already collected.
 */
object CollectUserContactsDataAdapter : Adapter<CollectUserContactsData> {
  /**
   * selectName returns a name's position in this list, and the branches 0, 1 and 2 in fromJson
   * depend on that order.
   */
  private val RESPONSE_NAMES = listOf("__typename", "webPageUrl", "skipButtonText")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectUserContactsData {
    var __typename: String? = null
    var _webPageUrl: String? = null
    var _skipButtonText: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> _webPageUrl = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> _skipButtonText = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // __typename must be present or this throws. Every typename other than NeedsCollection,
    // unknown ones included, yields AlreadyCollected, and the other two fields are dropped.
    val state = if (__typename!! == "NeedsCollection") {
      // A NeedsCollection object that lacks webPageUrl or skipButtonText throws
      // NullPointerException here.
      CollectionState.NeedsCollection(webPageUrl = _webPageUrl!!, skipButtonText = _skipButtonText!!)
    } else {
      CollectionState.AlreadyCollected
    }
    return CollectUserContactsData(state = state)
  }

  /**
   * Writes only names and values, with no beginObject or endObject, so the caller must already
   * have the object open.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectUserContactsData) {
    when (val state = value.state) {
      is CollectionState.NeedsCollection -> {
        writer.name("__typename").value("NeedsCollection")
        writer.name("webPageUrl").value(state.webPageUrl)
        writer.name("skipButtonText").value(state.skipButtonText)
      }
      CollectionState.AlreadyCollected -> writer.name("__typename").value("AlreadyCollected")
    }
  }
}
