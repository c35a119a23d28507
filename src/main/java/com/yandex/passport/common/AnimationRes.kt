package com.yandex.passport.common

import com.yandex.passport.R

/**
 * The Lottie progress animations (raw resources), for Russian and other locales, light and dark.
 */
object AnimationRes {
    val light = R.raw.passport_progress_light
    val dark = R.raw.passport_progress_dark
    val ruLight = R.raw.passport_progress_ru_light
    val ruDark = R.raw.passport_progress_ru_dark
}
