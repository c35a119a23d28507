package app.adapters

import app.checkout2.InvoiceAdapter2
import invoice.InvoiceQuery

object ExternalInvoiceItemAdapter : N2.b_2<InvoiceQuery.ExternalInvoice> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2):
      InvoiceQuery.ExternalInvoice {
    var Typename: kotlin.String? = null
    while (true) {
      when (reader.B1(RESPONSE_NAMES)) {
        // Only __typename is read in this loop; the other fields come from InvoiceAdapter2 below.
        0 -> Typename = N2.d_2.a.a(reader, customScalarAdapters)
        else -> break
      }
    }
    // Read the same object again for the fragment.
    reader.e()
    val CheckoutInvoice = InvoiceAdapter2.a(reader, customScalarAdapters)
    // typename is required and throws NullPointerException when absent.
    return InvoiceQuery.ExternalInvoice(
      typename = Typename!!,
      checkoutInvoice = CheckoutInvoice
    )
  }

  override fun b(
    writer: R2.g_2,
    customScalarAdapters: N2.o_2,
    `value`: InvoiceQuery.ExternalInvoice,
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  fun write(
    writer: R2.g_2,
    customScalarAdapters: N2.o_2,
    `value`: InvoiceQuery.ExternalInvoice,
  ) {
    writer.F0("__typename")
    N2.d_2.a.b(writer, customScalarAdapters, value.typename)
    // No key is written before checkoutInvoice, so whatever InvoiceAdapter2.write emits follows
    // __typename directly.
    InvoiceAdapter2.write(writer, customScalarAdapters, value.checkoutInvoice)
  }
}
