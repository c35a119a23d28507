/*
 * Reads and writes the object holding externalCreate, a single required InvoiceResultItem. The
 * nested object is handled by InvoiceResultItemAdapter wrapped in obj(), so this adapter deals
 * only with the key itself. It sits between InvoiceResultAdapter above and
 * InvoiceResultItemAdapter below.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import invoice.CreateOffersInput.ExternalCreateResult
import invoice.CreateOffersInput.InvoiceResultItem

object ExternalCreateResultAdapter : Adapter<ExternalCreateResult> {
  private val RESPONSE_NAMES: List<String> = listOf("externalCreate")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ExternalCreateResult {
    var externalCreate: InvoiceResultItem? = null

    while (true) {
      // Index 0 is the only match; any other result ends the loop, and a never-matched
      // externalCreate makes the !! below throw NullPointerException.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> externalCreate =
            InvoiceResultItemAdapter.obj().fromJson(reader,
                customScalarAdapters)
        else -> break
      }
    }

    return ExternalCreateResult(
      externalCreate = externalCreate!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ExternalCreateResult
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ExternalCreateResult
  ) {
    writer.name("externalCreate")
    InvoiceResultItemAdapter.obj().toJson(writer, customScalarAdapters,
        value.externalCreate)
  }
}
