/*
 * Checks a card expiry against today's date. It returns an invalid token for a date that is past
 * or too far ahead, and null when the date passes.
 */
package payment

import com.yandex.xplat.common.CalendarDate
import com.yandex.xplat.common.parseInt

class ExpiryDateValidator(
    private val today: CalendarDate = CalendarDate()
) : FieldValidator2<PaymentData>() {
    override fun validate(data: PaymentData): PaymentToken? {
        val value = data as Expiry
        return validateExpiryDate(value)
    }


    fun validateExpiryDate(field: Expiry): PaymentToken? {
        // Years are compared as two digits. For example, 2025 gives 25, so the accepted years run
        // from 25 to 75.
        val currentYear = today.year() % 100
        // One is added so the month can be compared with the 1 to 12 month the user types.
        val currentMonth = today.month() + 1

        // Text that cannot be parsed becomes 0, which then fails the year or month range check.
        val yearFromText = field.year.parseInt() ?: 0

        if (yearFromText < currentYear || yearFromText > currentYear + 50)
            return PaymentToken.invalid()

        val monthFromText = field.month.parseInt() ?: 0

        if (monthFromText > 12 || monthFromText < 1)
            return PaymentToken.invalid()

        if (yearFromText == currentYear) {
            if (monthFromText < currentMonth) {
                return PaymentToken.invalid()
            }
        }

        return null
    }
}
