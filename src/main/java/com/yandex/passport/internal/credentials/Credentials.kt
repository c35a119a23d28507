package com.yandex.passport.internal.credentials

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The client id and secret the host registers for one environment, kept as the host gave them
 * (encrypted).
 */
@Parcelize
data class Credentials(
    override val encryptedId: String,
    override val encryptedSecret: String,
) : com.yandex.passport.api.Credentials, Parcelable {

    companion object {
        fun fromEncrypted(encryptedId: String, encryptedSecret: String): Credentials =
            Credentials(encryptedId, encryptedSecret)
    }
}
