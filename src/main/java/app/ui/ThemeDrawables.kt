/*
 * Looks up a drawable through the current theme's drawable attribute and loads it with AppCompat.
 * It returns null when reading the attribute fails or the attribute has no resource.
 */
package app.ui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources as ResourceUtils
import resources.AttrIds

internal fun Context.resolveThemeDrawable(
    index: Int
): Drawable? {
    // -1 marks an attribute that does not resolve to a resource
    val drawableResId = theme.obtainStyledAttributes(intArrayOf(AttrIds.drawableAttr))
        .runCatching { getResourceId(index, -1) }
        .getOrNull()

    // A failed read arrives here as null from getOrNull.
    return if (drawableResId == null || drawableResId == -1) {
        null
    } else {
        ResourceUtils.getDrawable(this, drawableResId)
    }
}
