package app.payment2

import app.payment8.BankName
import app.payment8.CardBrand
import app.payment8.PaymentMethod
import payment.CardNumberMapper

/** Maps the card binding's types to the kit's. */
internal object BindingMapper {
    /** A card typed in as the kit's card method: its payment system and bank under the kit's names. */
    fun toPaymentMethod(card: CardNumberMapper.SessionCard): PaymentMethod = PaymentMethod.CardPaymentMethod(
        card.session,
        // The kit's brands are the payment systems less the underscores (VISA_ELECTRON: VisaElectron).
        CardBrand.values().firstOrNull { it.name.equals(card.system.name.replace("_", ""), true) } ?: CardBrand.Unknown,
        card.number,
        BankName.valueOf(card.bank.name),
        null,
    )
}
