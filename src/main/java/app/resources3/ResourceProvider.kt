package app.resources3

import payment.EventReporter

/**
 * Strings and amounts for the kit's view models, read from the app's resources
 * (AndroidResourceProvider).
 */
interface ResourceProvider {
    fun getString(id: Int): String

    fun formatAmount(amount: Double, currency: String, eventReporter: EventReporter): String

    fun getFormattedString(id: Int, formatArgs: Array<Any>): String
}
