package resources;

import com.midalor.skazbuka.R;

/**
 * Theme attributes the UI kit reads, from the app's R.
 */
public abstract class AttrIds {
    public static int drawableAttr = R.attr.uikit_themeDrawable;

    public static int fillColor = R.attr.uikit_fillColor;

    public static int strokeColor = R.attr.uikit_strokeColor;
}
