/*
 * Holds a fixed set of theme values that can be created only through Builder, since the
 * constructor is private. Builder starts each value at a StringIds default or at another field's
 * initial value, and build passes them to the constructor in parameter order. The init block
 * copies every parameter except primaryColor, which is declared as a property directly in the
 * constructor.
 */
package payment.flow

import app.res.StringIds

/**
 * opacity is the last parameter; because most parameters are Int, passing two of them in swapped
 * order still compiles, so callers must keep this exact order.
 */
class ThemeStyle private constructor(
    val primaryColor: Int, secondaryColor: Int, accentColor: Int,
    textColor: Int, hintColor: Int, cornerRadius: Int,
    fontSize: Int, padding: Int, iconSize: Int, elevation: Int,
    borderWidth: Int, marginTop: Int, marginStart: Int, marginEnd: Int,
    height: Int, strokeWidth: Int,
    fontFamily: String?, title: String?, subtitle: String?, hint: String?, opacity: Int
) {
    val secondaryColor: Int
    val hintColor: Int
    val accentColor: Int
    val textColor: Int
    val title: String?

    val cornerRadius: Int
    val fontSize: Int
    val padding: Int
    val iconSize: Int
    val elevation: Int
    val borderWidth: Int
    val marginTop: Int
    val marginStart: Int
    val marginEnd: Int
    val opacity: Int
    val height: Int
    val strokeWidth: Int
    val subtitle: String?
    val hint: String?
    val fontFamily: String?

    init {
        // Each val must be assigned exactly once here, or the class does not compile.
        this.secondaryColor = secondaryColor
        this.accentColor = accentColor
        this.textColor = textColor
        this.hintColor = hintColor
        this.cornerRadius = cornerRadius
        this.fontSize = fontSize
        this.padding = padding
        this.iconSize = iconSize
        this.elevation = elevation
        this.borderWidth = borderWidth
        this.marginTop = marginTop
        this.marginStart = marginStart
        this.marginEnd = marginEnd
        this.height = height
        this.strokeWidth = strokeWidth
        this.fontFamily = fontFamily
        this.title = title
        this.subtitle = subtitle
        this.hint = hint
        this.opacity = opacity
    }

    class Builder {
        private var primaryColor: Int = StringIds.defaultPrimary
        /**
         * Property initializers run top to bottom, so this copies primaryColor's default once;
         * changing primaryColor later does not change it.
         */
        private var secondaryColor: Int = primaryColor
        private var accentColor: Int = StringIds.defaultAccent
        private var textColor: Int = StringIds.defaultText
        private var hintColor: Int = StringIds.defaultHint
        private var cornerRadius: Int = StringIds.defaultCornerRadius
        private var fontSize: Int = StringIds.defaultFontSize
        /**
         * Chained defaults resolve at creation: padding, borderWidth and marginStart all equal
         * textColor's default; iconSize, marginTop and marginEnd equal hintColor's; strokeWidth
         * equals accentColor's.
         */
        private var padding: Int = textColor
        private var iconSize: Int = hintColor
        private var elevation: Int = StringIds.defaultElevation
        private var borderWidth: Int = padding
        private var marginTop: Int = iconSize
        private var marginStart: Int = borderWidth
        private var marginEnd: Int = marginTop
        private var height: Int = StringIds.defaultHeight
        private var strokeWidth: Int = accentColor
        private var fontFamily: String? = null
        private var title: String? = null
        private var subtitle: String? = null
        private var hint: String? = null
        private var opacity: Int = StringIds.defaultOpacity

        /**
         * Arguments are positional and must follow the constructor order, with opacity last.
         */
        fun build(): ThemeStyle {
            return ThemeStyle(
                primaryColor, secondaryColor, accentColor, textColor, hintColor,
                cornerRadius, fontSize, padding, iconSize, elevation,
                borderWidth, marginTop, marginStart, marginEnd,
                height, strokeWidth, fontFamily, title, subtitle, hint, opacity
            )
        }
    }
}
