/*
 * Supplies the medium, regular, bold and light typefaces of the secondary font family. Each one is
 * resolved through ResourcesCompat from that weight's own font resource on every call. The
 * nullable result is returned unchanged.
 */
package app.assets

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import fonts.FontProvider

class SecondaryFontProvider(private val context: Context) : FontProvider {

	override fun mediumTypeface(): Typeface? {
		return ResourcesCompat.getFont(context, secondarymedium.R.font.typeface)
	}

	override fun regularTypeface(): Typeface? {
		return ResourcesCompat.getFont(context, secondaryregular.R.font.typeface)
	}

	override fun boldTypeface(): Typeface? {
		return ResourcesCompat.getFont(context, secondarybold.R.font.typeface)
	}

	override fun lightTypeface(): Typeface? {
		return ResourcesCompat.getFont(context, secondarylight.R.font.typeface)
	}
}
