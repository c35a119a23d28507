package ids;

import com.midalor.skazbuka.R;

/**
 * Views of the silent payment's loading view (layout silent_loading), from the app's R.
 */
public abstract class IdRes {
    public static final int root = R.id.silent_root;
    public static final int progress = R.id.silent_progress;
    public static final int title = R.id.silent_title;
    public static final int offerName = R.id.silent_offer_name;
    public static final int firstPayment = R.id.silent_first_payment;
    public static final int nextPayment = R.id.silent_next_payment;
    public static final int footer = R.id.silent_footer;
}
