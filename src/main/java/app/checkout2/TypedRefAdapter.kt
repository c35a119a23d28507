package app.checkout2

/**
 * Maps an Invoice.Payment to one JSON object: __typename followed by the InvoicePayment fields,
 * which share that object.
 */
object TypedRefAdapter : ValueAdapter<Invoice.Payment> {

  private val TYPENAME_KEYS = listOf("__typename")

  override fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Invoice.Payment,
  ) = writeValue(writer, customScalarAdapters, value)

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): Invoice.Payment {
    // The loop ends at the first name that is not __typename. If __typename is absent or not
    // first, typename stays null and the !! throws.
    var typename: String? = null
    // Read __typename
    while (reader.selectName(TYPENAME_KEYS) == 0) {
      typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
    }
    // Rewind so the fragment adapter reads the same object from its start
    reader.rewind()
    val node = InvoicePaymentAdapter.fromJson(reader, customScalarAdapters)
    return Invoice.Payment(
      typename = typename!!,
      invoicePayment = node,
    )
  }

  /**
   * No beginObject here: the fields go into an object the caller already opened.
   */
  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Invoice.Payment,
  ) {
    // Write __typename value
    writer.name("__typename")
    Adapters.stringAdapter.write(writer, customScalarAdapters, value.typename)
    // Write linked fragments values
    InvoicePaymentAdapter.writeValue(writer, customScalarAdapters, value.invoicePayment)
  }
}
