/*
 * Wraps CollectUserContactsData under the JSON key "collectUserContacts", which maps to the
 * property named data. fromJson loops over the matching keys, delegating the nested object to
 * CollectUserContactsDataAdapter through obj(), and write emits the same key and nested object.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import invoice.ServiceSettingsInput.CollectUserContacts
import invoice.ServiceSettingsInput.CollectUserContactsData

object CollectUserContactsAdapter : Adapter<CollectUserContacts>  {
  private val RESPONSE_NAMES = listOf("collectUserContacts")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CollectUserContacts  {
    var _data: CollectUserContactsData? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj() consumes the nested object's braces, so the loop resumes at the next key of the
        // outer object.
        0 -> _data = CollectUserContactsDataAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The field is required: a missing key makes !! throw NullPointerException.
    return invoice.ServiceSettingsInput.CollectUserContacts(data = _data!!,)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: CollectUserContacts) = write(writer, customScalarAdapters, value)

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: CollectUserContacts)  {
    writer.name("collectUserContacts")
    CollectUserContactsDataAdapter.obj().toJson(writer, customScalarAdapters, value.data)
  }
}
