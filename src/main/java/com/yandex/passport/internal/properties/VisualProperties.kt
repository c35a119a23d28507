package com.yandex.passport.internal.properties

import android.os.Parcelable
import androidx.annotation.StyleRes
import kotlinx.parcelize.Parcelize

/** How the sign-in screens look beyond the theme: [customization] is the host's theme overlay, 0 for none. */
@Parcelize
data class VisualProperties(@StyleRes val customization: Int = 0) : Parcelable
