/*
 * Implements ResourceProvider on top of an Android Context. Plain and formatted strings come from
 * the context's resources, and amounts go through formatPrice with the given reporter.
 */
package app.resources3

import android.content.Context
import app.money.formatPrice
import payment.EventReporter

class AndroidResourceProvider(
    private val context: Context
) : ResourceProvider {

    override fun getString(id: Int): String = context.getString(id)

    override fun formatAmount(amount: Double, currency: String, eventReporter: EventReporter): String {
        return formatPrice(context, amount, currency, eventReporter)
    }

    override fun getFormattedString(id: Int, formatArgs: Array<Any>): String {
        // The spread operator passes each array element as a separate format argument.
        return context.getString(id, *formatArgs)
    }
}
