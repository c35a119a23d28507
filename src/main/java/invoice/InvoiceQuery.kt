/*
 * Defines a GraphQL query that fetches one external invoice by its id through the Apollo Kotlin
 * runtime. The runtime takes the query text from the companion object and writes the variables
 * through IdInputAdapter. It parses the response into Data through ExternalInvoiceAdapter. Data
 * holds one ExternalInvoice, which pairs the response's __typename with an Invoice. The query and
 * both result classes compare by value over their fields.
 */
package invoice

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.adapters.ExternalInvoiceAdapter
import app.adapters.IdInputAdapter
import app.checkout2.Invoice

class InvoiceQuery(
  val id: String,
) : Query<InvoiceQuery.Data> {
  /**
   * Fixed operation id, returned for every instance whatever the id variable holds.
   */
  override fun id(): String = "50a4ec66ad91279a6c55533e99a56f7a9614acafe5e2f467dbbe3f20420dbf43"

  override fun name(): String = "Invoice"

  override fun document(): String = QueryDocument.document()

  /**
   * Passes this whole instance to the adapter, which reads the variables from it.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit = IdInputAdapter.write(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = ExternalInvoiceAdapter.obj()

  // The root field of the response; its selections matter only to a normalized cache, which is not used.
  override fun rootField(): CompiledField = CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is InvoiceQuery) return false
    val that: InvoiceQuery = other
    if (id != that.id) return false
    return true
  }

  /**
   * Hashes only id, matching equals, so queries with equal ids collide as map keys.
   */
  override fun hashCode(): Int = id.hashCode()

  override fun toString(): String = "InvoiceQuery(id=$id)"

  companion object QueryDocument {
    /**
     * Each ${"$"} inserts a literal dollar sign, since a bare $id would be Kotlin string
     * interpolation; the invoice fragment reuses invoicePrice for both amounts and invoicePayment
     * for payment.
     */
    fun document(): String =
        "query Invoice(${"$"}id: ID!) { externalInvoice(id: ${"$"}id) { __typename ...invoice } }  fragment invoicePrice on Price { currency amount }  fragment invoicePayment on Payment { id respCode respDesc status }  fragment invoice on Invoice { id duplicateInvoice { id } invoiceStatus form errorCode paymentMethodId paidAmount { __typename ...invoicePrice } payment { __typename ...invoicePayment } totalAmount { __typename ...invoicePrice } invoicePollingParams { retryDelayMillis timeoutMillis } widgetQrCodeParams { widgetUrl underlineText } }"
  }

  class Data(
    val externalInvoice: ExternalInvoice,
  ) : Query.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false
      val that: Data = other
      if (externalInvoice != that.externalInvoice) return false
      return true
    }

    override fun hashCode(): Int = externalInvoice.hashCode()

    override fun toString(): String = "Data(externalInvoice=$externalInvoice)"
  }

  /**
   * The document selects __typename beside the ...invoice spread, so each response carries both.
   */
  class ExternalInvoice(
    val __typename: String,
    val invoice: Invoice,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ExternalInvoice) return false
      val that: ExternalInvoice = other
      if (__typename != that.__typename) return false
      if (invoice != that.invoice) return false
      return true
    }

    /**
     * Combines the field hashes as h1 * 31 + h2, for example 2 and 5 give 67; overflow wraps
     * silently.
     */
    override fun hashCode(): Int = __typename.hashCode() * 31 + invoice.hashCode()

    override fun toString(): String = "ExternalInvoice(__typename=$__typename, invoice=$invoice)"
  }
}
