package app.payment8

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A verification challenge the payment flow asks the user to pass (shown by the SHOW_CHALLENGE
 * state, and by SbpChallengerActivity for an SBP token): an SMS code sent to [phoneNumber] (shown
 * as [maskedPhone]; a new one may be asked from [nextTime], epoch seconds), or a random amount
 * debited in the form [amountFormat] (such as "0.00"). [codeRequired]: the bank insists on the code.
 */
@Parcelize
class ChallengeInfo(
    val challengeType: PaymentMethodType,
    val phoneNumber: String?,
    val maskedPhone: String?,
    val nextTime: Long?,
    val amountFormat: String?,
    val codeRequired: Boolean?,
) : Parcelable {

    enum class PaymentMethodType { SmsChallenge, RandomAmount }

    /** The names the div challenge screen (app/challenge/ChallengeViewModel) reads: an SMS code is timed (expires at [nextTime]), an amount's target is its format. */
    val type get() = challengeType
    val maskedTarget get() = maskedPhone
    val isTimed get() = challengeType == PaymentMethodType.SmsChallenge
    val expiresAt get() = nextTime
    val target get() = amountFormat
}
