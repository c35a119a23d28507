package money;

import com.midalor.skazbuka.R;

/**
 * Layouts that the kit's form bindings (app.ui.binding) inflate, from the app's R.
 */
public abstract class LayoutIds {
    public static int cardItem = R.layout.payment_card_item;
    public static int cvvEdit = R.layout.payment_cvv_edit;
    public static int expiryEdit = R.layout.payment_expiry_edit;
    public static int titleEdit = R.layout.payment_title_edit;
    public static int inputField = R.layout.payment_input_field;
    public static int textInput = R.layout.payment_text_input;
}
