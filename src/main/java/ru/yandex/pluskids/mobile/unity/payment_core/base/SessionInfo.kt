/*
 * Session record with the user profile, uid number, token and secret, read and written as JSON
 * under the names given by SerializedName.
 */
package ru.yandex.pluskids.mobile.unity.payment_core.base

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SessionInfo(
    @SerializedName("profile") val profile: UserProfile,
    @SerializedName("passportUid") val passportUid: Long,
    @SerializedName("passportToken") val passportToken: String,
    @SerializedName("secret") val secret: String,
    @SerializedName("isYandexoid") val isYandexoid: Boolean = false,
) {
    /**
     * The token and secret go through withHiddenPart before printing, while the other fields print
     * as they are.
     */
    override fun toString(): String {
        return "SessionInfo(" +
            "profile=$profile, " +
            "passportUid=$passportUid, " +
            "passportToken='${passportToken.withHiddenPart()}', " +
            "secret='${secret.withHiddenPart()}', " +
            "isYandexoid=$isYandexoid" +
        ")"
    }
}
