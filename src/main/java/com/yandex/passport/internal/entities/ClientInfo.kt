package com.yandex.passport.internal.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A client token ([value]) and the client id it was issued to.
 */
@Parcelize
data class ClientInfo(
    val value: String,
    val clientId: String,
) : Parcelable
