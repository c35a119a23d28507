/*
 * Parcelable pairing of an optional order tag with optional payment details.
 */
package app.payment8

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderInfo(
    val orderTag: String?,
    val orderDetails: PaymentDetails?
) : Parcelable
