/*
 * Holds int ids as public static fields. The first run is fixed numeric literals, and the
 * errorscreen run copies ids from the app's R.string class when ResourceIds is first initialized.
 * None of them is final, so none is a compile-time constant: Java reads each at run time, any code
 * can reassign it, and none can be used as a switch case label.
 */
package app.resources2;

public abstract class ResourceIds {

    /**
     * Unlike the errorscreen fields below, these are bare literals tied to no R field, so
     * regenerating resources leaves them as they are; a value changes only by editing it here.
     */
    public static int resourceIdA = 2131951647;

    public static int resourceIdB = 2131951648;

    public static int resourceIdC = 2131951657;

    public static int resourceIdD = 2131951690;

    public static int resourceIdE = 2131951691;

    public static int resourceIdF = 2131951694;

    public static int resourceIdG = 2131951695;

    public static int resourceIdH = 2131951696;

    public static int resourceIdI = 2131951697;

    public static int resourceIdJ = 2131951698;

    public static int resourceIdK = 2131951699;

    public static int resourceIdL = 2131951700;

    public static int resourceIdM = 2131951701;

    public static int resourceIdN = 2131951702;

    public static int resourceIdO = 2131951703;

    public static int resourceIdP = 2131951704;

    public static int resourceIdQ = 2131951705;

    public static int resourceIdR = 2131951706;

    public static int resourceIdS = 2131951707;

    public static int resourceIdT = 2131951708;

    public static int resourceIdU = 2131951709;

    public static int resourceIdV = 2131951710;

    public static int resourceIdW = 2131951711;

    public static int resourceIdX = 2131951712;

    public static int resourceIdY = 2131951713;

    public static int resourceIdZ = 2131951714;

    /**
     * The Alt run uses the same literal scheme; because no initializer reads another field,
     * declaration order has no effect on the values and the fields can be reordered.
     */
    public static int resourceIdAltA = 2131951715;

    public static int resourceIdAltB = 2131951716;
    public static int resourceIdAltC = 2131951717;
    public static int resourceIdAltD = 2131951718;
    public static int resourceIdAltE = 2131951719;
    public static int resourceIdAltF = 2131951720;
    public static int resourceIdAltG = 2131951721;
    public static int resourceIdAltH = 2131951722;
    public static int resourceIdAltI = 2131951723;
    public static int resourceIdAltJ = 2131951724;
    public static int resourceIdAltK = 2131951725;
    public static int resourceIdAltL = 2131951726;
    public static int resourceIdAltM = 2131951727;
    public static int resourceIdAltN = 2131951728;
    public static int resourceIdAltO = 2131951729;
    public static int resourceIdAltP = 2131951730;
    public static int resourceIdAltQ = 2131951731;
    public static int resourceIdAltR = 2131951732;
    public static int resourceIdAltS = 2131951734;
    public static int resourceIdAltT = 2131951736;
    public static int resourceIdAltU = 2131951737;
    public static int resourceIdAltV = 2131951735;
    public static int resourceIdAltW = 2131951748;

    // --- errorscreen: the texts of the pay core's error screen (app/offer), from the app's R ---
    public static int changePaymentMethodButton = com.midalor.skazbuka.R.string.errorscreen_change_payment_method_button;
    /**
     * closeButton, retryButton and errorCodeContentDescription, like changePaymentMethodButton
     * above, are camelCase names for their R.string entries. From payment_connection_error_title
     * on, each field is the R.string name with the errorscreen_ prefix dropped. These values come
     * from R, so a rebuilt R is picked up without edits here.
     */
    public static int closeButton = com.midalor.skazbuka.R.string.errorscreen_close_button;
    public static int retryButton = com.midalor.skazbuka.R.string.errorscreen_retry_button;
    public static int errorCodeContentDescription = com.midalor.skazbuka.R.string.errorscreen_error_code_content_description;
    /**
     * From here every case is declared as a _title and _subtitle pair, and payment_error and
     * payment_fail_not_enough_funds also add a hint title and a hint description. Adding a case in
     * the same shape needs both an R string and a field for each part.
     */
    public static int payment_connection_error_title = com.midalor.skazbuka.R.string.errorscreen_payment_connection_error_title;
    public static int payment_connection_error_subtitle = com.midalor.skazbuka.R.string.errorscreen_payment_connection_error_subtitle;
    public static int payment_error_common_title = com.midalor.skazbuka.R.string.errorscreen_payment_error_common_title;
    public static int payment_error_common_subtitle = com.midalor.skazbuka.R.string.errorscreen_payment_error_common_subtitle;
    public static int payment_error_title = com.midalor.skazbuka.R.string.errorscreen_payment_error_title;
    public static int payment_error_subtitle = com.midalor.skazbuka.R.string.errorscreen_payment_error_subtitle;
    /**
     * The hint pair ends in _hint_description rather than _subtitle, and the not_enough_funds hint
     * below follows the same naming.
     */
    public static int payment_error_hint_title = com.midalor.skazbuka.R.string.errorscreen_payment_error_hint_title;
    public static int payment_error_hint_description = com.midalor.skazbuka.R.string.errorscreen_payment_error_hint_description;
    public static int payment_unexpected_error_title = com.midalor.skazbuka.R.string.errorscreen_payment_unexpected_error_title;
    public static int payment_unexpected_error_subtitle = com.midalor.skazbuka.R.string.errorscreen_payment_unexpected_error_subtitle;
    public static int payment_fail_3ds_timeout_title = com.midalor.skazbuka.R.string.errorscreen_payment_fail_3ds_timeout_title;
    public static int payment_fail_3ds_timeout_subtitle = com.midalor.skazbuka.R.string.errorscreen_payment_fail_3ds_timeout_subtitle;
    public static int payment_fail_3ds_title = com.midalor.skazbuka.R.string.errorscreen_payment_fail_3ds_title;
    public static int payment_fail_3ds_subtitle = com.midalor.skazbuka.R.string.errorscreen_payment_fail_3ds_subtitle;
    public static int payment_fail_auth_title = com.midalor.skazbuka.R.string.errorscreen_payment_fail_auth_title;
    public static int payment_fail_auth_subtitle = com.midalor.skazbuka.R.string.errorscreen_payment_fail_auth_subtitle;
    public static int payment_fail_blacklisted_title = com.midalor.skazbuka.R.string.errorscreen_payment_fail_blacklisted_title;
    public static int payment_fail_blacklisted_subtitle = com.midalor.skazbuka.R.string.errorscreen_payment_fail_blacklisted_subtitle;
    public static int payment_fail_expired_card_title = com.midalor.skazbuka.R.string.errorscreen_payment_fail_expired_card_title;
    public static int payment_fail_expired_card_subtitle = com.midalor.skazbuka.R.string.errorscreen_payment_fail_expired_card_subtitle;
    public static int payment_fail_limit_exceeded_title = com.midalor.skazbuka.R.string.errorscreen_payment_fail_limit_exceeded_title;
    public static int payment_fail_limit_exceeded_subtitle = com.midalor.skazbuka.R.string.errorscreen_payment_fail_limit_exceeded_subtitle;
    public static int payment_fail_not_enough_funds_title = com.midalor.skazbuka.R.string.errorscreen_payment_fail_not_enough_funds_title;
    public static int payment_fail_not_enough_funds_subtitle = com.midalor.skazbuka.R.string.errorscreen_payment_fail_not_enough_funds_subtitle;
    public static int payment_fail_not_enough_funds_hint_title = com.midalor.skazbuka.R.string.errorscreen_payment_fail_not_enough_funds_hint_title;
    public static int payment_fail_not_enough_funds_hint_description = com.midalor.skazbuka.R.string.errorscreen_payment_fail_not_enough_funds_hint_description;
    public static int payment_fail_operation_cancelled_title = com.midalor.skazbuka.R.string.errorscreen_payment_fail_operation_cancelled_title;
    public static int payment_fail_operation_cancelled_subtitle = com.midalor.skazbuka.R.string.errorscreen_payment_fail_operation_cancelled_subtitle;
    public static int payment_fail_restricted_card_title = com.midalor.skazbuka.R.string.errorscreen_payment_fail_restricted_card_title;
    public static int payment_fail_restricted_card_subtitle = com.midalor.skazbuka.R.string.errorscreen_payment_fail_restricted_card_subtitle;
    public static int payment_fail_timeout_no_success_title = com.midalor.skazbuka.R.string.errorscreen_payment_fail_timeout_no_success_title;
    public static int payment_fail_timeout_no_success_subtitle = com.midalor.skazbuka.R.string.errorscreen_payment_fail_timeout_no_success_subtitle;
    public static int payment_fail_transaction_not_permitted_title = com.midalor.skazbuka.R.string.errorscreen_payment_fail_transaction_not_permitted_title;
    public static int payment_fail_transaction_not_permitted_subtitle = com.midalor.skazbuka.R.string.errorscreen_payment_fail_transaction_not_permitted_subtitle;
    public static int payment_fail_user_cancelled_title = com.midalor.skazbuka.R.string.errorscreen_payment_fail_user_cancelled_title;
    public static int payment_fail_user_cancelled_subtitle = com.midalor.skazbuka.R.string.errorscreen_payment_fail_user_cancelled_subtitle;
}
