/*
 * Parcelable holder for the five text fields of a billing address.
 */
package app.payment8

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class BillingAddress(
    val country: String,
    val city: String,
    val street: String,
    val home: String,
    val zip: String,
) : Parcelable
