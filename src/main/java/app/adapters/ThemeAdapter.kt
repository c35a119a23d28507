/*
 * Maps a pair of light and dark theme strings to and from JSON, reading the two keys in either
 * order and writing them back with lightTheme first.
 */
package app.adapters

import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import invoice.CheckoutInput

object ThemeAdapter : Adapter<CheckoutInput.ThemeData> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheckoutInput.ThemeData {
    var value_lightTheme: String? = null;
    var value_darkTheme: String? = null;

    while (true) {
      // "lightTheme" selects 0 and "darkTheme" selects 1, matching their positions in
      // RESPONSE_NAMES; any other result ends the loop.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> value_lightTheme = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> value_darkTheme = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Both keys are required: {"lightTheme":"a"} leaves darkTheme null, and its !! throws
    // NullPointerException.
    return CheckoutInput.ThemeData(
      lightTheme = value_lightTheme!!,
      darkTheme = value_darkTheme!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CheckoutInput.ThemeData,
  ) {
    writer.name("lightTheme")
    StringAdapter.toJson(writer, customScalarAdapters, value.lightTheme)
    writer.name("darkTheme")
    StringAdapter.toJson(writer, customScalarAdapters, value.darkTheme)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "lightTheme",
    "darkTheme",
  )
}
