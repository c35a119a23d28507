package com.yandex.passport.sloth.dependencies

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Host settings a login-type screen carries; isReady tells whether the page may be shown at once.
 */
@Parcelize
data class Properties(val isReady: Boolean) : Parcelable
