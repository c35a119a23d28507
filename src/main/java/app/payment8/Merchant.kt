/*
 * Parcelable data class carrying a single service token for a merchant.
 */
package app.payment8

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Merchant(val serviceToken: String) : Parcelable
