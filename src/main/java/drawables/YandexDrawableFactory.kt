/*
 * Supplies drawables for the brand that DrawableFactoryProvider maps to this class: a takes a fill
 * brush from the shared GradientShaders instance, and b resolves a themed drawable with a bundled
 * fallback.
 */
package drawables

import android.content.Context
import android.graphics.drawable.Drawable
import app.shader.GradientShaders
import app.ui.resolveThemeDrawable
import util.getDrawableCompat
import com.yandex.plus.pay.ui.core.api.theme.PlusPayDrawableFactory
import resources.AttrIds
import resources.ContextIds

class YandexDrawableFactory : PlusPayDrawableFactory {
    /**
     * The context argument is unused here; the brush comes only from the GradientShaders instance.
     */
    override fun a(context: Context): Drawable {
        return GradientShaders.INSTANCE.createFillBrush()
    }

    /**
     * requireNotNull throws IllegalArgumentException if the fallback also comes back null, so this
     * method never returns null.
     */
    override fun b(context: Context): Drawable {
        // Drawable from the theme attribute, otherwise the bundled default
        return context.resolveThemeDrawable(
            AttrIds.themeDrawable
        ) ?: requireNotNull(context.getDrawableCompat(ContextIds.fallbackDrawable))
    }
}
