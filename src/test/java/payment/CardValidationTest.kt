/*
 * Checks the card checks: the number and checksum validators, the expiry validator against a fixed
 * current month, brand detection by prefix, and the form-field validators that take raw text.
 */
package payment

import app.payment2.DateFieldValidator
import app.payment2.NumberFieldValidator
import com.yandex.xplat.common.CalendarDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CardValidationTest {

    @Test
    fun cardNumberPassesOnlyAsDigitsWithAValidLuhnChecksum() {
        // Under the Luhn sum this number is valid: the eight doubled digits give 7×2 + 4×2 = 22,
        // the eight others give 8, and 30 is a multiple of 10.
        val number = PaymentData.createNumber("4111111111111111")
        assertNull(CardNumberValidator().validate(number))
        assertNull(LuhnValidator().validate(number))
        // One mistyped digit breaks the checksum.
        assertNotNull(LuhnValidator().validate(PaymentData.createNumber("4111111111111112")))
        // A letter fails the number validator even though the other fifteen digits are unchanged.
        assertNotNull(CardNumberValidator().validate(PaymentData.createNumber("4111x11111111111")))
    }

    @Test
    fun expiryPassesFromTheCurrentMonthOn() {
        // The validator is given a fixed day instead of the clock, so the result does not depend
        // on when the test runs.
        val today = CalendarDate(Calendar.getInstance().apply { set(2026, Calendar.MARCH, 15) })
        val validator = ExpiryDateValidator(today)
        assertNull(validator.validate(PaymentData.createExpiry("03", "26")))
        // The month before the fixed month is rejected; the fixed month itself passed just above.
        assertNotNull(validator.validate(PaymentData.createExpiry("02", "26")))
        // Month 13 is rejected, and so is the year in the next line.
        assertNotNull(validator.validate(PaymentData.createExpiry("13", "27")))
        assertNotNull(validator.validate(PaymentData.createExpiry("01", "77")))
    }

    @Test
    fun paymentSystemIsTakenFromTheNumberPrefix() {
        val resolver = CardBrandResolver.getInstance()
        // Spaces are allowed in the number: the prefix 2200 maps to MIR and 4 maps to VISA.
        assertEquals(PaymentSystem.MIR, resolver.detect("2200 1234 5678 9010"))
        assertEquals(PaymentSystem.VISA, resolver.detect("4111 1111 1111 1111"))
        assertEquals(PaymentSystem.UNKNOWN, resolver.detect("9999"))
    }

    @Test
    fun theCardFormTakesANumberOf12To19DigitsAndAnExpiryAsMonthSlashYear() {
        assertNull(NumberFieldValidator().validate(TextValue("4111 1111 1111 1111")))
        // "42" passes the checksum, but is too short for a card.
        assertNotNull(NumberFieldValidator().validate(TextValue("42")))
        assertNull(DateFieldValidator().validate(ValueWrapper("12/40")))
        // The same digits with no slash are rejected.
        assertNotNull(DateFieldValidator().validate(ValueWrapper("1240")))
    }
}
