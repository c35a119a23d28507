/*
 * Parcelable background choice, either the default or a custom resource id, so it can travel in an
 * Intent or Bundle.
 */
package com.yandex.passport.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface BackgroundStyle : Parcelable {

    @Parcelize
    object DefaultBackground : BackgroundStyle

    @Parcelize
    data class Custom(val backgroundResId: Int) : BackgroundStyle
}
