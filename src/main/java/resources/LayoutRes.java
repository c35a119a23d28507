package resources;

import com.midalor.skazbuka.R;

/**
 * A counter offer's card: the cheaper (active) offer's and the others', from the app's R.
 */
public abstract class LayoutRes {
    public static final int paycommon_melrara_item_active = R.layout.paycommon_melrara_item_active;
    public static final int paycommon_melrara_item_inactive = R.layout.paycommon_melrara_item_inactive;
}
