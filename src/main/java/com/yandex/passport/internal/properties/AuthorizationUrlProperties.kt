package com.yandex.passport.internal.properties

import android.os.Parcelable
import com.yandex.passport.api.PassportUidImpl
import kotlinx.parcelize.Parcelize

/**
 * What a signed-in web page is asked for: the account [uid], the page [returnUrl] it opens once
 * signed in, the domain zone [tld] of that page, and the caller's [analyticsParams] that go with
 * the reports.
 */
@Parcelize
data class AuthorizationUrlProperties(
    val uid: PassportUidImpl,
    val returnUrl: String,
    val tld: String,
    val analyticsParams: Map<String, String> = emptyMap(),
) : Parcelable
