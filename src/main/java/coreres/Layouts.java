package coreres;

import com.midalor.skazbuka.R;

/**
 * Layouts of the purchase scenario's content views, from the app's R.
 */
public abstract class Layouts {
    public static int checkoutContent = R.layout.pay_checkout_content;
    public static int velreNexContent = R.layout.pay_closing_offer_content;
    public static int bottomSheetLoading = R.layout.pay_bottom_sheet_loading;
    public static int ixriVoContent = R.layout.pay_counter_offer_content;
    public static int errorContent = R.layout.pay_error_content;
}
