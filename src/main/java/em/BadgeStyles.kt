package em

import com.midalor.skazbuka.R

/**
 * The pay UI's badge styles, as style resources that di.style applies to a badge view.
 */
internal object BadgeStyles {
    val DEFAULT: Int = R.style.PlusPay_Badge
}
