package app.adapters

import app.json.CustomScalarAdapters
import app.json.JsonReader
import app.json.JsonWriter
import app.json.ValueAdapter
import invoice.UpsaleQuery

/**
 * Holds one required text string. SheetContentAdapter uses it for the entries of benefits.
 */
object TextValueAdapter : ValueAdapter<UpsaleQuery.TextValueData> {
  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): UpsaleQuery.TextValueData {
    var value_text: String? = null;

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> value_text = STRING.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing text field throws here.
    return UpsaleQuery.TextValueData(
      text = value_text!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UpsaleQuery.TextValueData,
  ) {
    writer.name("text")
    STRING.toJson(writer, customScalarAdapters, value.text)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "text",
  )
}
