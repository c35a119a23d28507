package res;

import com.midalor.skazbuka.R;

/**
 * Theme attributes of the Plus home panel's daily shortcut views, from the app's R.
 */
public abstract class Images {
    /** The gift progress text's font (a font reference in the theme). */
    public static final int imageRes = R.attr.home_giftProgressFont;
}
