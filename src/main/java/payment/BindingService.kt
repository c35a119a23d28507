package payment

import com.yandex.xplat.common.Promise

/**
 * The card binding backend service the payment flows hold (BindingRepository implements it). Its
 * calls come with the flows that make them.
 */
interface BindingService {
    /** Binds a Google Pay token for the order; answers the bound payment method. */
    fun bindGooglePayToken(googlePayToken: String, orderTag: String): Promise<PaymentMethodBinding>
}
