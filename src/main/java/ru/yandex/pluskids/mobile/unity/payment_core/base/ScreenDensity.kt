/*
 * Density buckets, each paired with its display density multiplier.
 */
package ru.yandex.pluskids.mobile.unity.payment_core.base

enum class ScreenDensity(
    val multiplier: Float
) {
    HDPI(1.5F),
    XHDPI(2F),
    XXHDPI(3F),
    XXXHDPI(4F),
}
