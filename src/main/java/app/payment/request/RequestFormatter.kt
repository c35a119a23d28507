package app.payment.request

import app.payment4.PaymentStatus

/** A purchase status as one log line: its kind and, for a web action, only the page's host, not its query. */
object RequestFormatter {
    fun format(status: PaymentStatus): String = when (status) {
        is PaymentStatus.WebAction -> "WebAction(host=${android.net.Uri.parse(status.url).host})"
        else -> status.toString()
    }
}
