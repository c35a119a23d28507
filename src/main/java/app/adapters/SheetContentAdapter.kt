package app.adapters

import app.json.CustomScalarAdapters
import app.json.JsonReader
import app.json.JsonWriter
import app.json.ValueAdapter
import invoice.UpsaleQuery

/**
 * Every field is required. The benefits list itself is required, but its entries may be null.
 */
object SheetContentAdapter : ValueAdapter<UpsaleQuery.SheetContentData> {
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
      // The nine branches map in order to the nine RESPONSE_NAMES: 0 is titleText and 8 is
      // mainImageTV. A new field is appended to the list and given the next index here.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> value_titleText = STRING.fromJson(reader, customScalarAdapters)
        1 -> value_subtitleText = STRING.fromJson(reader, customScalarAdapters)
        2 -> {
          // A null entry in benefits stays null in the list.
          value_benefits =
            TextValueAdapter.obj().nullable().list().fromJson(reader, customScalarAdapters)
        }

        3 -> value_acceptButtonText = STRING.fromJson(reader, customScalarAdapters)
        4 -> value_buttonText = STRING.fromJson(reader, customScalarAdapters)
        5 -> value_buttonAdditionalText = STRING.fromJson(reader, customScalarAdapters)
        6 -> value_rejectButtonText = STRING.fromJson(reader, customScalarAdapters)
        7 -> value_mainImageMobile = STRING.fromJson(reader, customScalarAdapters)
        8 -> value_mainImageTV = STRING.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // If any of the nine fields is missing from the response, its !! throws a
    // NullPointerException.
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
    // Fields are written in the same order as RESPONSE_NAMES.
    writer.name("titleText")
    STRING.toJson(writer, customScalarAdapters, value.titleText)
    writer.name("subtitleText")
    STRING.toJson(writer, customScalarAdapters, value.subtitleText)
    writer.name("benefits")
    TextValueAdapter.obj().nullable().list().toJson(writer, customScalarAdapters, value.benefits)
    writer.name("acceptButtonText")
    STRING.toJson(writer, customScalarAdapters, value.acceptButtonText)
    writer.name("buttonText")
    STRING.toJson(writer, customScalarAdapters, value.buttonText)
    writer.name("buttonAdditionalText")
    STRING.toJson(writer, customScalarAdapters, value.buttonAdditionalText)
    writer.name("rejectButtonText")
    STRING.toJson(writer, customScalarAdapters, value.rejectButtonText)
    writer.name("mainImageMobile")
    STRING.toJson(writer, customScalarAdapters, value.mainImageMobile)
    writer.name("mainImageTV")
    STRING.toJson(writer, customScalarAdapters, value.mainImageTV)
  }

  /**
   * Order matters, because each name's position is the index the when branches in fromJson expect.
   */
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
