package theming

import com.midalor.skazbuka.R

/** Theme attributes the kit reads from a style. */
object Attrs {
    /** Whether the style is a light one (AppCompat's attribute). */
    val isLightTheme: Int = R.attr.isLightTheme
}
