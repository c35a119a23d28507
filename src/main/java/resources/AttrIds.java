package resources;

import com.midalor.skazbuka.R;

/**
 * Theme attributes the UI kit reads, from the app's R.
 */
public abstract class AttrIds {
    public static int drawableAttr = R.attr.uikit_themeDrawable;

    /** Index of drawableAttr in the attribute set app.ui.resolveThemeDrawable reads (it reads only that one). */
    public static int themeDrawable = 0;

    public static int fillColor = R.attr.uikit_fillColor;

    public static int strokeColor = R.attr.uikit_strokeColor;

    /** The confetti's colours (an array), read by the pay UI's ConfettiPresets. */
    public static int confettiColors = R.attr.pay_confettiColors;

    /** The colour of links and highlights in the pay screens' rich texts (app/richtext): the theme's accent. */
    public static int gradientPrimary = android.R.attr.colorAccent;

    /** The colour of their plain and struck-through text: the theme's foreground. */
    public static int primary = android.R.attr.colorForeground;
}
