/*
 * Maps the display density of the context's resources to a ScreenDensity bucket.
 */
@file:JvmName("ScreenDensityKt")

package ru.yandex.pluskids.mobile.unity.payment_core.base

import android.content.Context
import ru.yandex.pluskids.mobile.unity.payment_core.base.ScreenDensity.HDPI
import ru.yandex.pluskids.mobile.unity.payment_core.base.ScreenDensity.XHDPI
import ru.yandex.pluskids.mobile.unity.payment_core.base.ScreenDensity.XXHDPI
import ru.yandex.pluskids.mobile.unity.payment_core.base.ScreenDensity.XXXHDPI

fun Context.getScreenDensity(): ScreenDensity {
    val metrics = this.resources.displayMetrics
    // Each branch returns the bucket one above the highest threshold reached: density 2.5 is at
    // least 2 but below 3, so XXHDPI, and exactly 1.5 gives XHDPI.
    return when {
        metrics.density >= XXHDPI.multiplier -> XXXHDPI
        metrics.density >= XHDPI.multiplier -> XXHDPI
        metrics.density >= HDPI.multiplier -> XHDPI
        else -> HDPI
    }
}
