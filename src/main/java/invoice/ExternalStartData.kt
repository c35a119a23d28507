package invoice

import app.checkout2.Invoice

/**
 * The invoice-starting mutation: its variable (written by IdInputAdapter2) and the data it answers
 * with (read by ExternalStartFieldAdapter): the started invoice.
 */
data class ExternalStartData(
    val id: String,
) {
    data class ExternalStartField(val externalStart: ExternalStartObject)

    data class ExternalStartObject(val typename: String, val invoice: Invoice)
}
