/*
 * Turns a requested image size into the suffix added to an image URL. Fixed sizes and Custom are
 * scaled by the screen density into "wrapper_WxH"; Original and Optimize return fixed words, and
 * NotRequired returns an empty suffix, which leaves the URL unchanged.
 */
package ru.yandex.pluskids.mobile.unity.payment_core.base

sealed class ImageSize private constructor(open val width: Int, open val height: Int) {

    object Size8x8 : ImageSize(8, 8)
    object Size12x12 : ImageSize(12, 12)
    object Size16x16 : ImageSize(16, 16)
    object Size20x20 : ImageSize(20, 20)
    object Size24x24 : ImageSize(24, 24)
    object Size32x32 : ImageSize(32, 32)
    object Size36x24 : ImageSize(36, 24)
    object Size36x36 : ImageSize(36, 36)
    object Size40x40 : ImageSize(40, 40)
    object Size48x48 : ImageSize(48, 48)
    object Size68x68 : ImageSize(68, 68)
    object Size86x86 : ImageSize(86, 86)
    /**
     * widthPx and heightPx are still multiplied by the density; height defaults to width, so
     * Custom(50) is 50x50.
     */
    data class Custom(val widthPx: Int, val heightPx: Int = widthPx) : ImageSize(widthPx, heightPx)

    /**
     * These three carry 0x0 because they override toUrlParameter and never read width or height.
     */
    object Original : ImageSize(0, 0) {
        override fun toUrlParameter(density: ScreenDensity): String = SUFFIX_ORIG
    }

    object Optimize : ImageSize(0, 0) {
        override fun toUrlParameter(density: ScreenDensity) = SUFFIX_OPTIMIZE
    }

    object NotRequired : ImageSize(0, 0) {
        override fun toUrlParameter(density: ScreenDensity): String = ""
    }

    // по умолчанию используем размер как обёртку
    internal open fun toUrlParameter(density: ScreenDensity): String {
        // Fractions are dropped: Size86x86 at a multiplier of 1.75 gives 150.5, so the suffix is
        // wrapper_150x150.
        val w = (width * density.multiplier).toInt()
        val h = (height * density.multiplier).toInt()
        val suffix = "${w}x$h"
        return "$SUFFIX_WRAPPER$suffix"
    }

    companion object {
        const val SUFFIX_ORIG = "orig"
        const val SUFFIX_OPTIMIZE = "optimize"
        const val SUFFIX_WRAPPER = "wrapper_"
    }
}
