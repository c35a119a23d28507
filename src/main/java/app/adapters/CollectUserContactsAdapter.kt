package app.adapters

import api.CustomScalarAdapters
import api.ValueAdapter
import api.notNull
import invoice.ServiceSettingsInput.CollectUserContacts
import invoice.ServiceSettingsInput.CollectUserContactsData
import json.JsonReader
import json.JsonWriter

/**
 * The JSON key "collectUserContacts" maps to the property data.
 */
object CollectUserContactsAdapter : ValueAdapter<CollectUserContacts>  {
  private val RESPONSE_NAMES = listOf("collectUserContacts")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CollectUserContacts  {
    var _data: CollectUserContactsData? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _data = notNull(CollectUserContactsDataAdapter).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Without a "collectUserContacts" key _data stays null and !! throws, so a CollectUserContacts
    // never holds a null data.
    return invoice.ServiceSettingsInput.CollectUserContacts(data = _data!!,)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: CollectUserContacts) = write(writer, customScalarAdapters, value)

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: CollectUserContacts)  {
    writer.name("collectUserContacts")
    notNull(CollectUserContactsDataAdapter).toJson(writer, customScalarAdapters, value.data)
  }
}
