package com.yandex.passport.internal.link_auth

import android.os.Parcelable
import com.yandex.passport.common.core.Environment
import kotlinx.parcelize.Parcelize

/**
 * A QR sign-in code as the host gets it: its environment, id, url, expiry (backend seconds),
 * status, and the client and token it was confirmed for, if it was.
 */
@Parcelize
data class QrLinkResult(
    val environment: Environment,
    val qrId: String,
    val qrUrl: String,
    val expiresAt: Long,
    val status: String,
    val clientId: String?,
    val token: String?,
) : Parcelable
