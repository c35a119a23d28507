package app.payment2

import payment.ExpiryDateValidator
import payment.LuhnValidator
import payment.PaymentData

/** A card number: 12 to 19 digits (spaces allowed) with a valid Luhn checksum. */
internal fun isNumberValid(value: String): Boolean {
    val digits = value.replace(" ", "")
    return digits.length in 12..19 && digits.all { it.isDigit() } &&
        LuhnValidator().validate(PaymentData.createNumber(digits)) == null
}

/** An expiry date as MM/YY, from the current month on. */
internal fun isDateValid(value: String): Boolean {
    val parts = value.split("/")
    return parts.size == 2 && ExpiryDateValidator().validate(PaymentData.createExpiry(parts[0].trim(), parts[1].trim())) == null
}
