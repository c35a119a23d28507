package app.payment8

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The kit's feature switches of one session (test mode, save-method opt-in, card form expanded). */
@Parcelize
internal data class JsonMapper(
    val isTestFlag: Boolean,
    val savePaymentMethodOptedInFlag: Boolean,
    val addCardExpandedFlag: Boolean,
) : Parcelable
