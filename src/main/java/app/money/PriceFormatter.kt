/*
 * Turns amounts and currency codes into display strings through the amountWithCurrency string
 * resource. Numeric text is reformatted by formatAmount and other text is shown as it is. The
 * symbol comes from getCurrencySymbol, which may report an unknown-currency analytics event.
 * formatSettingsPrice sends PaymentParams through the same path.
 */
package app.money

import android.content.Context
import app.payment8.PaymentParams
import payment.AnalyticsEvents
import payment.EventReporter
import java.util.Currency

// Whole amounts are shown without a fractional part.
fun formatAmount(amount: Double): String {
    // The test uses truncated cents: 12.0 gives 1200 % 100 = 0 and prints "12", 12.5 gives 50 and
    // prints "12.50", and 12.004 truncates to 1200 and prints "12".
    return when {
        (amount * 100).toInt() % 100 == 0 -> String.format("%.0f", amount)
        else -> String.format("%.2f", amount)
    }
}

fun formatPrice(context: Context, amount: Double, currencyCode: String, eventReporter: EventReporter?): String {
    return context.getString(
        StringRes.amountWithCurrency,
        formatAmount(amount),
        getCurrencySymbol(currencyCode, eventReporter)
    )
}

fun formatPriceString(context: Context, total: String, currencyCode: String, eventReporter: EventReporter?): String {
    val totalDouble = total.toDoubleOrNull()
    // Text that does not parse as a number, such as "free", is put verbatim next to the symbol.
    return when (totalDouble) {
        null -> context.getString(
            StringRes.amountWithCurrency,
            total,
            getCurrencySymbol(currencyCode, eventReporter)
        )
        else -> formatPrice(context, totalDouble, currencyCode, eventReporter)
    }
}

internal fun formatSettingsPrice(context: Context, settings: PaymentParams, eventReporter: EventReporter?): String {

    return formatPriceString(context, settings.getAmountText(), settings.currency, eventReporter)
}

fun getCurrencySymbol(currencyCode: String, eventReporter: EventReporter?): String {
    // RUB is mapped directly; an invalid code is reported and shown as the raw code.
    return when(currencyCode) {
        "RUB" -> "₽"
        else -> {
            val currency = try {
                Currency.getInstance(currencyCode)
            } catch (ex: IllegalArgumentException) {
                eventReporter?.report(
                    AnalyticsEvents.events().unknownCurrency()
                )
                null
            }
            currency?.symbol ?: currencyCode
        }
    }
}

internal fun PaymentParams.getAmountText(): String {
    // The details value (the params' one text field) takes precedence over total when present.
    return (shipping?.value) ?: total
}
