package app.checkout2

/**
 * Maps RichText to a JSON object with text and a list of items.
 */
object RichTextAdapter : ValueAdapter<RichText> {

  private val FIELD_NAMES = listOf("text", "items")

  override fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: RichText,
  ) = writeValue(writer, customScalarAdapters, value)

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): RichText {
    // Both fields are required. An empty items list is accepted, but a missing key makes the !!
    // throw.
    var text: String? = null
    var items: List<RichText.Item>? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> text = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        // Each element is decoded by RichTextItemAdapter inside its own object.
        1 -> items = Adapters.list(Adapters.objectAdapter(RichTextItemAdapter, true)).fromJson(reader, customScalarAdapters)
        else -> return RichText(
          text = text!!,
          items = items!!,
        )
      }
    }
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: RichText,
  ) {
    writer.name("text")
    Adapters.stringAdapter.write(writer, customScalarAdapters, value.text)
    writer.name("items")
    Adapters.list(Adapters.objectAdapter(RichTextItemAdapter, true)).write(writer, customScalarAdapters, value.items)
  }
}
