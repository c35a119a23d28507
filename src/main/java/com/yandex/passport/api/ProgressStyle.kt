package com.yandex.passport.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Defines progress style
 */
public sealed interface ProgressStyle : Parcelable {

    /**
     * Default progress
     *
     * @property visibilityDelay Specifies delay before progress will be shown
     */
    @Parcelize
    public data class Default(val visibilityDelay: Long = 0) : ProgressStyle

    /**
     * Lottie progress
     *
     * @property lottieAnimationResId animation resourceId
     */
    @Parcelize
    public data class Lottie(val lottieAnimationResId: Int) : ProgressStyle
}
