package app.checkout2

/**
 * Maps the QR-code widget parameters. Both fields are non-null strings.
 */
object WidgetLinkAdapter : ValueAdapter<Invoice.WidgetQrCodeParams> {

  private val FIELD_NAMES = listOf("widgetUrl", "underlineText")

  override fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Invoice.WidgetQrCodeParams,
  ) = writeValue(writer, customScalarAdapters, value)

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): Invoice.WidgetQrCodeParams {
    // If either key is missing, the matching !! throws. If a key repeats, its last value wins.
    var widgetUrl: String? = null
    var underlineText: String? = null
    // Returns at the first name outside FIELD_NAMES, or when the object ends.
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> widgetUrl = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        1 -> underlineText = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        else -> return Invoice.WidgetQrCodeParams(
          widgetUrl = widgetUrl!!,
          underlineText = underlineText!!,
        )
      }
    }
  }

  /**
   * The field names go into an object the caller has opened.
   */
  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Invoice.WidgetQrCodeParams,
  ) {
    writer.name("widgetUrl")
    Adapters.stringAdapter.write(writer, customScalarAdapters, value.widgetUrl)
    writer.name("underlineText")
    Adapters.stringAdapter.write(writer, customScalarAdapters, value.underlineText)
  }
}
