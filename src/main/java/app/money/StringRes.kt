package app.money

import com.midalor.skazbuka.R

/** String resources of the payment kit's money texts. */
object StringRes {
    /** An amount followed by its currency symbol: "%1$s %2$s". */
    val amountWithCurrency = R.string.payment_amount_with_currency

    /** The bank host's unavailable alert: its title and message. */
    val titleText = R.string.payment_host_unavailable_title
    val messageText = R.string.payment_host_unavailable_message
}
