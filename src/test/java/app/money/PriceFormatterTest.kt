/*
 * Checks formatPrice and formatPriceString with English resources and a US default locale, and
 * collects the names of reported events. The expected strings join the amount and the symbol with
 * a no-break space.
 */
package app.money

import android.content.Context
import app.bridarel.Event
import payment.EventReporter
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en")
class PriceFormatterTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val reported = mutableListOf<String>()
    private val reporter = object : EventReporter {
        override fun report(event: Event) {
            reported += event.name
        }
    }

    @Before
    fun useADotForDecimals() {
        // Decimal formatting follows the default locale, so setting a US locale gives the dot that
        // the expected strings use.
        Locale.setDefault(Locale.US)
    }

    @Test
    fun wholeAmountsLoseTheirFractionAndOthersKeepTwoDigits() {
        // 150.0 is a whole amount and loses its fraction, while 150.5 is padded to two digits.
        assertEquals("150\u00A0₽", formatPrice(context, 150.0, "RUB", reporter))
        assertEquals("150.50\u00A0₽", formatPrice(context, 150.5, "RUB", reporter))
    }

    @Test
    fun anUnparsableTotalIsShownAsGiven() {
        // A total that cannot be parsed is kept as the text given, and the symbol is still added.
        assertEquals("free\u00A0₽", formatPriceString(context, "free", "RUB", reporter))
    }

    @Test
    fun anUnknownCurrencyShowsItsCodeAndIsReported() {
        // XYZ1 is not a valid ISO currency code, so the code itself is shown and one
        // unknown_currency event is reported.
        assertEquals("10\u00A0XYZ1", formatPrice(context, 10.0, "XYZ1", reporter))
        assertEquals(listOf("unknown_currency"), reported)
    }
}
