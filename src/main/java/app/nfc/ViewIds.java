package app.nfc;

import com.midalor.skazbuka.R;

/**
 * View ids of the NFC screen's item (binding.ItemViewBinding), from the app's R.
 */
public abstract class ViewIds {
    public static int title = R.id.payment_item_title;
    public static int icon = R.id.payment_item_icon;
    public static int subtitle = R.id.payment_item_subtitle;
}
