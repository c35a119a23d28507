package res;

import com.midalor.skazbuka.R;

/**
 * View ids of the offer screens' list items, from the app's R.
 */
public abstract class IdRes {
    public static final int legalText = R.id.pay_legal_text;
}
