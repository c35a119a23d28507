package payment

/** Card number forms the payment code needs. */
object CardNumberMapper {
    /** The number as entered less everything that is not a digit (spaces, dashes). */
    fun normalize(pan: String): String = pan.filter { it.isDigit() }
}
