package payment

import app.payment8.SessionToken

/** Card number forms the payment code needs. */
object CardNumberMapper {
    /** The number as entered less everything that is not a digit (spaces, dashes). */
    fun normalize(pan: String): String = pan.filter { it.isDigit() }

    /** A card typed in during [session]: its number normalized and the payment system the number shows. */
    internal fun map(session: SessionToken, card: BankCard): SessionCard {
        val number = normalize(card.cardNumber)
        return SessionCard(session, number, CardBrandResolver.getInstance().detect(number), card.bank)
    }

    internal class SessionCard(val session: SessionToken, val number: String, val system: PaymentSystem, val bank: Bank)
}
