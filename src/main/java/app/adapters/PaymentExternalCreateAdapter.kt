/*
 * Reads and writes the object whose single externalCreate key holds a PaymentInvoiceItem,
 * delegating the nested object to PaymentInvoiceItemAdapter wrapped in obj(). It forms the middle
 * level between PaymentInvoiceResultAdapter and PaymentInvoiceItemAdapter, parallel to the
 * ExternalCreateResult chain.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import invoice.PaymentCreateInput.PaymentExternalCreate
import invoice.PaymentCreateInput.PaymentInvoiceItem

object PaymentExternalCreateAdapter : Adapter<PaymentExternalCreate> {
  private val RESPONSE_NAMES: List<String> = listOf("externalCreate")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PaymentExternalCreate {
    var externalCreate: PaymentInvoiceItem? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> externalCreate =
            PaymentInvoiceItemAdapter.obj().fromJson(reader,
                customScalarAdapters)
        else -> break
      }
    }

    // If externalCreate was never matched, the local is still null and the !! throws
    // NullPointerException instead of returning a partial value.
    return PaymentExternalCreate(
      externalCreate = externalCreate!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PaymentExternalCreate
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PaymentExternalCreate
  ) {
    writer.name("externalCreate")
    PaymentInvoiceItemAdapter.obj().toJson(writer, customScalarAdapters,
        value.externalCreate)
  }
}
