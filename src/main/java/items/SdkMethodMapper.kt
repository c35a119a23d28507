package items

import app.payment8.PaymentMethod

/** Maps the method list's rows back to the kit's methods. */
internal object SdkMethodMapper {
    fun toMethod(item: CardItem.MethodItem): PaymentMethod = item.method
}
