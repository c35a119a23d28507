package com.yandex.passport.internal.entities

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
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
) : Parcelable {

    /** Under one key, as a web screen's result extras or a screen's arguments carry it. */
    fun toBundle(): Bundle = bundleOf(KEY to this)

    companion object {
        private const val KEY = "passport-cookie"

        /** The cookie a web screen's result carries; it must be there. */
        fun fromIntent(intent: Intent): Cookie = checkNotNull(fromBundle(intent.extras ?: Bundle())) { "no cookie in result" }

        /** The cookie in [bundle], or null when none was put there. */
        fun fromBundle(bundle: Bundle): Cookie? {
            bundle.classLoader = Cookie::class.java.classLoader
            return bundle.getParcelable(KEY)
        }
    }
}
