package toolbarlayouts;

import com.midalor.skazbuka.R;

/**
 * The pay toolbar's layout, from the app's R.
 */
public abstract class ToolbarLayouts {
    public static int plusPayToolbar = R.layout.pay_toolbar;
}
