/*
 * Sealed Parcelable choice of payment method: either a gateway with its merchant id, or a direct
 * public key.
 */
package app.payment8

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class PaymentMethod2 : Parcelable {

    @Parcelize
    data class Gateway(val gatewayId: String, val gatewayMerchantId: String) :
        PaymentMethod2()

    @Parcelize
    data class Direct(val publicKey: String) : PaymentMethod2()
}
