package payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A payment option the backend lists for the payer: the backend's method name (card, sbp_token...),
 * its type and, for a Yandex Bank card, its bank info.
 */
@Parcelize
class PaymentMethod(
    val paymentMethod: String,
    val paymentOptionType: PaymentOptionType,
    val yabankCard: YabankCardInfo?,
) : Parcelable
