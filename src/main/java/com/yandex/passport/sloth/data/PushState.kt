package com.yandex.passport.sloth.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The state a picture push was sent with, handed back to the page.
 */
@Parcelize
data class PushState(val value: String) : Parcelable
