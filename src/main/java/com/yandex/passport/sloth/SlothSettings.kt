package com.yandex.passport.sloth

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Switches of a Sloth session; useLocalStatic serves known static files from local copies.
 */
@Parcelize
data class SlothSettings(private val useLocalStatic: Boolean = false) : Parcelable {
    fun useLocalStatic(): Boolean = useLocalStatic
}
