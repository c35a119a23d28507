package payment

import com.yandex.xplat.common.stringToInt
import com.yandex.xplat.common.substr

/**
 * Simple class which is incapsulate logic of card validation based on Luhn algorithm.
 */
internal object LuhnValidator2 {
    fun isValidLuhn(digits: String): Boolean {

        // According to the Luhn algorithm description,
        // double every second digit from the end of the number.
        // To check digits that way as they are stored in string,
        // we need to start from the end, and check if we are on a
        // digit which need to be doubled or not, by using mod % 2.
        // Perform that check, add digit to the total sum.
        var sum = 0

        for (i in 0 until digits.length) {
            // Any non-digit character makes the whole number invalid. An empty string gives a sum
            // of 0 and passes.
            val intVal = stringToInt(digits.substr(i, 1)) ?: return false
            var value = intVal
            // Counting from the end: with 16 digits, i = 0 is doubled and the last digit (i = 15)
            // is not.
            if ((digits.length - i) % 2 == 0) {
                // double every second digit
                value *= 2
                // substract 9 from digit, in case if after doubling
                // we reach the number of two characters.
                if (value > 9) {
                    // For example, 7 doubles to 14, and 14 - 9 = 5, the same as 1 + 4.
                    value -= 9
                }
            }
            sum += value
        }
        // following Luhn's fomula
        return sum % 10 == 0
    }
}
