package com.yandex.passport.internal.properties

import android.os.Parcelable
import com.yandex.passport.api.PassportUidImpl
import kotlinx.parcelize.Parcelize

/**
 * What a user-id url is asked for: the web page [url] to open as the account [uid].
 */
@Parcelize
data class UserIdProperties(
    val uid: PassportUidImpl,
    val url: String,
) : Parcelable
