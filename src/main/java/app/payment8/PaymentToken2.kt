/*
 * Parcelable wrapper around a token string that is kept private, so no getter exposes it.
 */
package app.payment8

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class PaymentToken2(private val token: String) : Parcelable
