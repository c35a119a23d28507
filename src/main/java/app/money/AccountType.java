package app.money;

import com.midalor.skazbuka.R;

/**
 * Drawable ids of the SBP bank list's footer row, from the app's R.
 */
public abstract class AccountType {
    // shown at the end of the "other banks" footer row
    public static int footerIndicator = R.drawable.sbp_footer_indicator;
}
