/*
 * Parcelable card number and date carried between fragments in a Bundle.
 */
package app.nfc

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NfcResult(val cardNumber: String, val date: String) : Parcelable
