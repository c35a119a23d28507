package res;

import com.midalor.skazbuka.R;

/**
 * Layouts of the offer screens' list items, from the app's R.
 */
public abstract class LayoutRes {
    public static final int legalItem = R.layout.pay_legal_item;
}
