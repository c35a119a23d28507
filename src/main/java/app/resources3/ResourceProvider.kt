package app.resources3

import payment.EventReporter

/** Texts of the payment kit's screens: plain and formatted strings, and amounts with currency. */
interface ResourceProvider {
    fun getString(id: Int): String

    fun formatAmount(amount: Double, currency: String, eventReporter: EventReporter): String

    fun getFormattedString(id: Int, formatArgs: Array<Any>): String
}
