package com.yandex.passport.internal.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A device's pending sign-in: the [deviceCode] it polls with, the [userCode] a signed-in user
 * enters at [verificationUrl], how long the codes live ([expiresIn], seconds) and how often to
 * poll ([interval], seconds).
 */
@Parcelize
data class DeviceCode(
    val deviceCode: String,
    val userCode: String,
    val verificationUrl: String,
    val expiresIn: Int,
    val interval: Int,
) : Parcelable
