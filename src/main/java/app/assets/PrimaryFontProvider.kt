/*
 * Supplies the medium, regular, bold and light typefaces of the primary font family. Each one is
 * resolved through ResourcesCompat from that weight's own font resource on every call. The
 * nullable result is returned unchanged.
 */
package app.assets

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import fonts.FontProvider

class PrimaryFontProvider(private val context: Context) : FontProvider {

	companion object

	override fun mediumTypeface(): Typeface? {
		return ResourcesCompat.getFont(context, primarymedium.R.font.typeface)
	}

	override fun regularTypeface(): Typeface? {
		return ResourcesCompat.getFont(context, primaryregular.R.font.typeface)
	}

	override fun boldTypeface(): Typeface? {
		return ResourcesCompat.getFont(context, primarybold.R.font.typeface)
	}

	override fun lightTypeface(): Typeface? {
		return ResourcesCompat.getFont(context, primarylight.R.font.typeface)
	}
}
