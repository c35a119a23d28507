/*
 * Gathers the string resource ids of the silent, upsale, success and checkout screens under one
 * class, each field a fixed alias of one R.string id.
 */
package uistrings;

import com.midalor.skazbuka.R;

/**
 * Texts of the pay screens, from the app's R (read through PlusPayStrings).
 */
public abstract class PlusPayUIStrings {
    /**
     * The fields are final, so code that reads them cannot point a screen at another text at run
     * time.
     */
    public static final int QrInvoiceText = R.string.silent_qr_invoice_text;
    public static final int SubscriptionProvider = R.string.silent_subscription_provider;
    public static final int UpsalePaymentTitle = R.string.upsale_payment_title;
    public static final int UpsalePaymentSubtitle = R.string.upsale_payment_subtitle;
    public static final int SuccessButtonText = R.string.success_button_text;
    public static final int CheckoutHeader = R.string.checkout_header;
    public static final int CheckoutButton = R.string.checkout_button;
    public static final int CheckoutRegionalDisclaimer = R.string.checkout_regional_disclaimer;
    public static final int CheckoutPaymentTitle = R.string.checkout_payment_title;
    public static final int CheckoutPaymentSubtitle = R.string.checkout_payment_subtitle;
}
