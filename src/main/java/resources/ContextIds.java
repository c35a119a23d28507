package resources;

import com.midalor.skazbuka.R;

/**
 * Drawables the pay screens fall back to, from the app's R.
 */
public abstract class ContextIds {
    /** Used when the theme sets no uikit_themeDrawable. */
    public static int fallbackDrawable = R.drawable.payui_theme_drawable_fallback;
}
