package styles;

import com.midalor.skazbuka.R;

/**
 * The pay toolbar view's layout, from the app's R (the same layout as toolbarlayouts.ToolbarLayouts).
 */
public abstract class ToolbarStyles {
    public static int plusPayToolbar = R.layout.pay_toolbar;
}
