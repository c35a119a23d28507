/*
 * Gathers the view ids the kit's form bindings look up, so that code refers to these fields rather
 * than to the app's R directly. The fields are static but not final, so they are not compile-time
 * constants. Callers read the current field value at run time instead of having the number
 * inlined. Ids are grouped by the view they belong to: card item, CVV/expiry/title edits, input
 * fields and the SBP bank row.
 */
package app.money;

import com.midalor.skazbuka.R;

/**
 * View ids that the kit's form bindings (app.ui.binding) look up, from the app's R.
 */
public abstract class BindingIds {
    // card item
    public static int cardItemTitle = R.id.payment_card_item_title;
    public static int iconView = R.id.payment_card_item_icon;
    public static int spaceView = R.id.payment_card_item_space;
    public static int leftIcon = R.id.payment_card_item_left_icon;
    public static int rightIcon = R.id.payment_card_item_right_icon;
    public static int subtitleView = R.id.payment_card_item_subtitle;
    public static int containerLayout = R.id.payment_card_item_container;

    // CVV, expiry and title edits
    public static int cvvTitle = R.id.payment_cvv_title;
    public static int cvvText = R.id.payment_cvv_text;
    public static int expiryTitle = R.id.payment_expiry_title;
    public static int expiryText = R.id.payment_expiry_text;
    public static int titleEditTitle = R.id.payment_title_edit_title;
    public static int titleEditText = R.id.payment_title_edit_text;

    // input fields
    public static int inputField = R.id.payment_input_field;
    public static int inputLabel = R.id.payment_input_label;
    public static int inputLayout = R.id.payment_input_layout;
    public static int textInput = R.id.payment_text_input;
    public static int textInputLayout = R.id.payment_text_input_layout;

    // SBP bank list row (app.apps.adapter.AppListAdapter)
    public static int icon = R.id.sbp_app_icon;
    public static int title = R.id.sbp_app_title;
    public static int check = R.id.sbp_app_check;
    public static int row = R.id.sbp_app_row;
    public static int divider = R.id.sbp_app_divider;
}
