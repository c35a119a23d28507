package commonlayouts;

import com.midalor.skazbuka.R;

/**
 * Layouts the pay UI's common views inflate as their own content, from the app's R.
 */
public abstract class CommonLayouts {
    public static int accordionView = R.layout.pay_accordion;
    public static int paymentMethodsView = R.layout.pay_payment_methods;
    public static int paymentErrorButtonsView = R.layout.pay_error_buttons;
}
