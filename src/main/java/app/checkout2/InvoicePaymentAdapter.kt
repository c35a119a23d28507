package app.checkout2

/**
 * Maps InvoicePayment to a JSON object with id, respCode, respDesc and status.
 */
object InvoicePaymentAdapter : ValueAdapter<InvoicePayment> {

  private val FIELD_NAMES = listOf("id", "respCode", "respDesc", "status")

  override fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: InvoicePayment,
  ) = writeValue(writer, customScalarAdapters, value)

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): InvoicePayment {
    // id and status must be present, or the !! in the else branch throws. respCode and respDesc
    // default to null when absent.
    var id: String? = null
    var respCode: Any? = null
    var respDesc: String? = null
    var status: Any? = null
    // Returns at the first name outside FIELD_NAMES, or at the end of the object. A repeated key
    // keeps its last value.
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> id = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        1 -> respCode = Adapters.nullableAnyAdapter.fromJson(reader, customScalarAdapters)
        2 -> respDesc = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> status = Adapters.anyAdapter.fromJson(reader, customScalarAdapters)
        else -> return InvoicePayment(
          id = id!!,
          respCode = respCode,
          respDesc = respDesc,
          status = status!!,
        )
      }
    }
  }

  /**
   * Always writes all four names. Nullable fields go through the nullable adapters.
   */
  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: InvoicePayment,
  ) {
    writer.name("id")
    Adapters.stringAdapter.write(writer, customScalarAdapters, value.id)
    writer.name("respCode")
    Adapters.nullableAnyAdapter.write(writer, customScalarAdapters, value.respCode)
    writer.name("respDesc")
    Adapters.nullableStringAdapter.write(writer, customScalarAdapters, value.respDesc)
    writer.name("status")
    Adapters.anyAdapter.write(writer, customScalarAdapters, value.status)
  }
}
