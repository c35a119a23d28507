package app.money;

import com.midalor.skazbuka.R;

/**
 * Theme attributes the SBP bank list reads, from the app's R.
 */
public abstract class ThemeAttrs {
    // the icon of the "other banks" footer row
    public static int footerIcon = R.attr.sbp_footerIcon;
}
