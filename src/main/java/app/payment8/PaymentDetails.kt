package app.payment8

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * Either raw Json text or typed fields; both variants are Parcelable so they can travel inside
 * OrderInfo.
 */
sealed class PaymentDetails : Parcelable {

    /**
     * Contains string with data in Json format
     */
    @Parcelize
    data class Json(val data: String) : PaymentDetails()

    /**
     * [label] Optional field
     * */
    @Parcelize
    data class Strict(
        val currency: String,
        val amount: BigDecimal? = null,
        val priceStatus: String? = null,
        val label: String? = null
    ) : PaymentDetails()
}
