package app.sbp

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What an SBP screen is opened for: an order's payment (challenge), an order already paid in the
 * bank app (polled), or binding an SBP token. Parcelable: the bank selection screen keeps it in its
 * arguments.
 */
sealed class SbpOperation : Parcelable {
    @Parcelize
    object Payment : SbpOperation()

    @Parcelize
    object Order : SbpOperation()

    /** Binds the SBP token [tokenId]; null binds a new one. */
    @Parcelize
    data class Bound(val tokenId: String?) : SbpOperation()
}
