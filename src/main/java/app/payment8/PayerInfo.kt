/*
 * Parcelable payer record; hasOauthToken treats a null token and an empty token alike.
 */
package app.payment8

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PayerInfo(
    val oauthToken: String?,
    var email: String?,
    val uid: String?,
    var firstName: String?,
    var lastName: String?,
    var phone: String?
) : Parcelable {

    fun hasOauthToken() = !oauthToken.isNullOrEmpty()
}
