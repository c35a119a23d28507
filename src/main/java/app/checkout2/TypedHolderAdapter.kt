package app.checkout2

/**
 * Maps an Invoice.TotalAmount to one JSON object: __typename plus the InvoicePrice fields read
 * from the same object.
 */
object TypedHolderAdapter : ValueAdapter<Invoice.TotalAmount> {

  private val TYPENAME_KEYS = listOf("__typename")

  override fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Invoice.TotalAmount,
  ) = writeValue(writer, customScalarAdapters, value)

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): Invoice.TotalAmount {
    // __typename must come first. Otherwise the loop exits at once, typename stays null, and the
    // !! throws.
    var typename: String? = null
    // Read __typename
    while (reader.selectName(TYPENAME_KEYS) == 0) {
      typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
    }
    // Rewind so the fragment adapter reads the same object from its start
    reader.rewind()
    val node = InvoicePriceAdapter2.fromJson(reader, customScalarAdapters)
    return Invoice.TotalAmount(
      typename = typename!!,
      invoicePrice = node,
    )
  }

  /**
   * Only names and values are emitted; the surrounding object belongs to the caller.
   */
  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Invoice.TotalAmount,
  ) {
    // Write __typename value
    writer.name("__typename")
    Adapters.stringAdapter.write(writer, customScalarAdapters, value.typename)
    // Write linked fragments values
    InvoicePriceAdapter2.write(writer, customScalarAdapters, value.invoicePrice)
  }
}
