/*
 * Reads and writes the upsale sheet content: nine fields, of which eight are plain strings and
 * benefits is a list of nested text objects. fromJson fills one local per field as keys arrive, in
 * whatever order the JSON gives them, and checks that every field was seen only after the loop
 * ends. toJson writes all nine keys back in RESPONSE_NAMES order. The index each key maps to is
 * its position in RESPONSE_NAMES, so the when branches and that list must be kept in step whenever
 * fields are added or reordered.
 */
package app.adapters

import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import invoice.UpsaleQuery

object SheetContentAdapter : Adapter<UpsaleQuery.SheetContentData> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpsaleQuery.SheetContentData {
    var value_titleText: String? = null;
    var value_subtitleText: String? = null;
    var value_benefits: List<UpsaleQuery.TextValueData?>? = null;
    var value_acceptButtonText: String? = null;
    var value_buttonText: String? = null;
    var value_buttonAdditionalText: String? = null;
    var value_rejectButtonText: String? = null;
    var value_mainImageMobile: String? = null;
    var value_mainImageTV: String? = null;

    while (true) {
      // For example "buttonText" selects 4 and "mainImageTV" selects 8; any other result leaves
      // the loop.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> value_titleText = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> value_subtitleText = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> {
          // Each benefit passes through obj() and then nullable(), so a null entry is kept in the
          // list, but the list itself must be present.
          value_benefits =
            TextValueAdapter.obj().nullable().list().fromJson(reader, customScalarAdapters)
        }

        3 -> value_acceptButtonText = StringAdapter.fromJson(reader, customScalarAdapters)
        4 -> value_buttonText = StringAdapter.fromJson(reader, customScalarAdapters)
        5 -> value_buttonAdditionalText = StringAdapter.fromJson(reader, customScalarAdapters)
        6 -> value_rejectButtonText = StringAdapter.fromJson(reader, customScalarAdapters)
        7 -> value_mainImageMobile = StringAdapter.fromJson(reader, customScalarAdapters)
        8 -> value_mainImageTV = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Every field is required: if any of the nine keys is missing or null, the matching !! throws
    // NullPointerException, so a partial sheet is never returned.
    return UpsaleQuery.SheetContentData(
      titleText = value_titleText!!,
      subtitleText = value_subtitleText!!,
      benefits = value_benefits!!,
      acceptButtonText = value_acceptButtonText!!,
      buttonText = value_buttonText!!,
      buttonAdditionalText = value_buttonAdditionalText!!,
      rejectButtonText = value_rejectButtonText!!,
      mainImageMobile = value_mainImageMobile!!,
      mainImageTV = value_mainImageTV!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UpsaleQuery.SheetContentData,
  ) {
    writer.name("titleText")
    StringAdapter.toJson(writer, customScalarAdapters, value.titleText)
    writer.name("subtitleText")
    StringAdapter.toJson(writer, customScalarAdapters, value.subtitleText)
    writer.name("benefits")
    // Null entries in benefits are written out as JSON nulls.
    TextValueAdapter.obj().nullable().list().toJson(writer, customScalarAdapters, value.benefits)
    writer.name("acceptButtonText")
    StringAdapter.toJson(writer, customScalarAdapters, value.acceptButtonText)
    writer.name("buttonText")
    StringAdapter.toJson(writer, customScalarAdapters, value.buttonText)
    writer.name("buttonAdditionalText")
    StringAdapter.toJson(writer, customScalarAdapters, value.buttonAdditionalText)
    writer.name("rejectButtonText")
    StringAdapter.toJson(writer, customScalarAdapters, value.rejectButtonText)
    writer.name("mainImageMobile")
    StringAdapter.toJson(writer, customScalarAdapters, value.mainImageMobile)
    writer.name("mainImageTV")
    StringAdapter.toJson(writer, customScalarAdapters, value.mainImageTV)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "titleText",
    "subtitleText",
    "benefits",
    "acceptButtonText",
    "buttonText",
    "buttonAdditionalText",
    "rejectButtonText",
    "mainImageMobile",
    "mainImageTV",
  )
}
