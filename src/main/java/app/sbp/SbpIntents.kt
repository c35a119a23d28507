package app.sbp

import android.net.Uri

/** The bank app's link for an SBP payment. */
object SbpIntents {
    /**
     * Fills the bank's [urlTemplate] (its `%s` takes the QR code id [requestId]) and adds the QR
     * link's [query], so the bank app opens the payment.
     */
    fun buildUri(urlTemplate: String, requestId: String, query: String?): Uri {
        val base = Uri.parse(urlTemplate.replace("%s", requestId))
        return if (query.isNullOrEmpty()) base else base.buildUpon().encodedQuery(query).build()
    }
}
