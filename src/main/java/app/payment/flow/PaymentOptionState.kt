package app.payment.flow

import androidx.lifecycle.MutableLiveData
import app.payment8.PaymentMethod

/** The card option the card input offers, for the screens observing it. */
internal class PaymentOptionState : MutableLiveData<PaymentMethod>() {
    /** Hands [option] to the observers (on the main thread). */
    fun publish(option: PaymentMethod) {
        value = option
    }

    companion object {
        /** The option of a card typed in instead of a listed method. */
        val cancelled = PaymentOptionState()

        /** The method picked in the kit's method list (PaymentMethodsViewModel); null while none is. */
        val selected = PaymentOptionState()
    }
}
