package uistrings

import com.midalor.skazbuka.R

/** Texts of the pay screens, each with its string resource. */
enum class PlusPayUIStrings(val resId: Int) {
    QrInvoiceText(R.string.silent_qr_invoice_text),
    SubscriptionProvider(R.string.silent_subscription_provider),
}
