/*
 * Builds a TextProvider from a ThemeStyle by passing its fields positionally, so their order must
 * match TextProvider's constructor, where opacity follows strokeWidth.
 */
package payment.flow

import theme.TextProvider

fun ThemeStyle.toDisplayStyle(): TextProvider {
    return TextProvider(
        primaryColor,
        secondaryColor,
        accentColor,
        textColor,
        hintColor,
        cornerRadius,
        fontSize,
        padding,
        iconSize,
        elevation,
        borderWidth,
        marginTop,
        marginStart,
        marginEnd,
        height,
        strokeWidth,
        opacity,
        fontFamily,
        title,
        subtitle,
        hint
    )
}
