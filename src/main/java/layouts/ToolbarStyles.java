package layouts;

import com.midalor.skazbuka.R;

/**
 * Layouts of the pay screens' error buttons and payment methods views, from the app's R.
 */
public abstract class ToolbarStyles {
    public static int errorButtons = R.layout.pay_error_buttons;
    public static int paymentMethods = R.layout.pay_payment_methods;
}
