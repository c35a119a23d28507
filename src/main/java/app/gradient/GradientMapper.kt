/*
 * Turns a background description into a PlusColor. A solid color string that parses wins;
 * otherwise the gradient list is mapped. Each gradient entry becomes a linear or radial model
 * built from its stop colors and locations. An entry is dropped if it is null, of another type,
 * missing radial geometry or holding an unparseable color. If no entry survives, the result is
 * null, so callers get a usable color or nothing.
 */
package app.gradient

import android.graphics.Color
import app.checkout2.BackgroundTv
import app.color.GradientModel
import app.color.PlusColor
import app.purchase.BackgroundGradientType
import app.ui.util.ColorUtils

internal class GradientMapper {

    private fun parseIntValue(s: String): PlusColor.SolidColor? {
        val color = ColorUtils::parseColorOrNull.invoke(s)
        // A null parse result yields null, which lets mapBackground fall back to the gradients.
        return color?.let { PlusColor.SolidColor(it.toInt()) }
    }

    private fun buildGradientBackground(backgroundGradients: List<BackgroundTv.BackgroundGradientsTv?>): PlusColor.Gradient? {
        val gradients = backgroundGradients.mapNotNull { item ->
            item?.let { mapGradientItem(it) }
        }

        return if (gradients.isNotEmpty()) {
            PlusColor.Gradient(gradients)
        } else {
            null
        }
    }

    private fun mapGradientItem(item: BackgroundTv.BackgroundGradientsTv): GradientModel? {
        return when (item.type) {
            // Linear gradient
            BackgroundGradientType.linear -> {
                // One unparseable stop color discards the whole entry; list2 collects only the
                // stops' non-null locations.
                val list = parseStopColors(item.colors) ?: return null
                val list2 = item.colors.mapNotNull { it?.location }
                GradientModel.LinearGradientModel(
                    gradient = list,
                    locations = list2,
                    angle = item.angle
                )
            }
            // Radial gradient
            BackgroundGradientType.radial -> {
                val relativeRadius = item.relativeRadius
                val relativeCenter = item.relativeCenter
                // Radial models need both radius and center; without either one the entry is
                // dropped.
                if (relativeRadius == null || relativeCenter == null) {
                    return null
                }
                val list = parseStopColors(item.colors) ?: return null
                val list2 = item.colors.mapNotNull { it?.location }
                GradientModel.RadialGradientModel(
                    gradient = list,
                    locations = list2,
                    size = relativeRadius.x to relativeRadius.y,
                    position = relativeCenter.x to relativeCenter.y
                )
            }
            else -> null
        }
    }

    // Stop colors with their alpha applied; null if any color string fails to parse
    private fun parseStopColors(colors: List<BackgroundTv.Color2?>): List<Int>? {
        return runCatching {
            colors.mapNotNull {
                // Alpha is a fraction scaled to a byte: 0.5 gives 127.5, truncated to 127, and 1.0
                // gives 255; the mask keeps only the low eight bits.
                it?.let { stop ->
                    val alpha = (stop.alpha * 255).toInt() and 0xff
                    androidx.core.graphics.ColorUtils.setAlphaComponent(Color.parseColor(stop.color), alpha)
                }
            }
        }.getOrElse { null }
    }

    fun mapBackground(
        backgroundColor: String?,
        backgroundGradients: List<BackgroundTv.BackgroundGradientsTv?>?,
    ): PlusColor? {
        if (backgroundColor != null) {
            // An unparseable color string falls through to the gradients instead of returning
            // null.
            parseIntValue(backgroundColor)?.let { return it }
        }
        return when {
            backgroundGradients != null
                -> buildGradientBackground(backgroundGradients)
            else -> null
        }
    }
}
