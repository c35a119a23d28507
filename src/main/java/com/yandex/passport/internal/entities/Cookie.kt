package com.yandex.passport.internal.entities

import android.os.Parcelable
import com.yandex.passport.common.core.Environment
import kotlinx.parcelize.Parcelize

/**
 * The cookies of a web session signed in at the service in [environment], as one Cookie header
 * value ([cookies], e.g. "Session_id=...; yandexuid=...").
 */
@Parcelize
data class Cookie(
    val environment: Environment,
    val cookies: String,
) : Parcelable
