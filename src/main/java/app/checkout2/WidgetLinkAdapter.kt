/*
 * Converts Invoice.WidgetQrCodeParams to and from the two string fields of a JSON object. It reads
 * them in any order and writes widgetUrl before underlineText, leaving the opening and closing of
 * the object to the caller.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object WidgetLinkAdapter : Adapter<Invoice.WidgetQrCodeParams> {

  /**
   * Positions fix the indexes matched in fromJson.
   */
  private val FIELD_NAMES = listOf("widgetUrl", "underlineText")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Invoice.WidgetQrCodeParams,
  ) = writeValue(writer, customScalarAdapters, value)

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): Invoice.WidgetQrCodeParams {
    var widgetUrl: String? = null
    var underlineText: String? = null
    while (true) {
      // Both fields are required: if either is absent when selectName returns something other than
      // 0 or 1, the !! throws a NullPointerException; a repeated key keeps its last value.
      when (reader.selectName(FIELD_NAMES)) {
        0 -> widgetUrl = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> underlineText = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> return Invoice.WidgetQrCodeParams(
          widgetUrl = widgetUrl!!,
          underlineText = underlineText!!,
        )
      }
    }
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Invoice.WidgetQrCodeParams,
  ) {
    writer.name("widgetUrl")
    StringAdapter.toJson(writer, customScalarAdapters, value.widgetUrl)
    writer.name("underlineText")
    StringAdapter.toJson(writer, customScalarAdapters, value.underlineText)
  }
}
