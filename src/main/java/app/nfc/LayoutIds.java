package app.nfc;

import com.midalor.skazbuka.R;

/**
 * Layouts of the NFC screen (binding.ItemViewBinding), from the app's R.
 */
public abstract class LayoutIds {
    public static int item_view = R.layout.payment_item_view;
}
