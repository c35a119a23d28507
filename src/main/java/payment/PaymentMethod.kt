package payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A payment option the backend lists for the payer: its type and, for a Yandex Bank card, its bank info. */
@Parcelize
class PaymentMethod(
    val paymentOptionType: PaymentOptionType,
    val yabankCard: YabankCardInfo?,
) : Parcelable
