package app.checkout2

/**
 * Maps a RichText.Item to one JSON object holding __typename and the union's own fields.
 */
object RichTextItemAdapter : ValueAdapter<RichText.Item> {

  private val TYPENAME_KEYS = listOf("__typename")

  override fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: RichText.Item,
  ) = writeValue(writer, customScalarAdapters, value)

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): RichText.Item {
    // Only a leading __typename is captured. Any other first name ends the loop, and the !! then
    // throws on the null typename.
    var typename: String? = null
    // Read __typename
    while (reader.selectName(TYPENAME_KEYS) == 0) {
      typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
    }
    // Rewind so the fragment adapter reads the same object from its start
    reader.rewind()
    val node = RichTextItemUnionAdapter.fromJson(reader, customScalarAdapters)
    return RichText.Item(
      __typename = typename!!,
      richTextItem = node,
    )
  }

  /**
   * Writes names only, into an object the caller opens.
   */
  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: RichText.Item,
  ) {
    // Write __typename value
    writer.name("__typename")
    Adapters.stringAdapter.write(writer, customScalarAdapters, value.__typename)
    // Write linked fragments values
    RichTextItemUnionAdapter.write(writer, customScalarAdapters, value.richTextItem)
  }
}
