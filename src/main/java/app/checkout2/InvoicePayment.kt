/*
 * Holds an invoice payment's id, response code, description and status.
 */
package app.checkout2

data class InvoicePayment(
  val id: String,
  val respCode: Any?,
  val respDesc: String?,
  val status: Any,
)
