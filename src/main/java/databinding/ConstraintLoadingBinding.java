/*
 * Binds the loading panel laid out as a ConstraintLayout: progress bar, title, info card and two
 * buttons, one to open the payment and one to choose a bank. As with the other panel bindings,
 * bind checks the views in a fixed order. It either builds the binding with all five or throws,
 * naming the first one missing.
 */
package databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midalor.skazbuka.R;

/**
 * View binding of layout/constraint_loading.xml, the SBP loading panel (LoadingView). Written by hand in the style of
 * generated bindings: the binding generator does not run in this build.
 */
public final class ConstraintLoadingBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ProgressBar progressBar;

    public final TextView loadingTitle;

    public final TextView infoCard;

    public final TextView openPaymentButton;

    public final TextView chooseBankButton;

    private ConstraintLoadingBinding(ConstraintLayout rootView, ProgressBar progressBar, TextView loadingTitle, TextView infoCard, TextView openPaymentButton, TextView chooseBankButton) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.loadingTitle = loadingTitle;
        this.infoCard = infoCard;
        this.openPaymentButton = openPaymentButton;
        this.chooseBankButton = chooseBankButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Binds an inflated constraint_loading layout (the root of an include). The first view missing throws,
     * naming its id.
     */
    public static ConstraintLoadingBinding bind(View rootView) {
        // The 0 is a placeholder: each lookup sets id first, so the failure path always names a
        // real view id.
        int id = 0;
        missingId: {
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.loading_title;
            TextView loadingTitle = ViewBindings.findChildViewById(rootView, id);
            if (loadingTitle == null) {
                break missingId;
            }
            // The choose-bank panel also uses the info_card id. Looking it up under this panel's
            // rootView keeps the two apart when both are included in one screen.
            id = R.id.info_card;
            TextView infoCard = ViewBindings.findChildViewById(rootView, id);
            if (infoCard == null) {
                break missingId;
            }
            id = R.id.open_payment_button;
            TextView openPaymentButton = ViewBindings.findChildViewById(rootView, id);
            if (openPaymentButton == null) {
                break missingId;
            }
            id = R.id.choose_bank_button;
            TextView chooseBankButton = ViewBindings.findChildViewById(rootView, id);
            if (chooseBankButton == null) {
                break missingId;
            }
            // Only reached with all five views non-null. The root must be a ConstraintLayout or
            // the cast throws.
            return new ConstraintLoadingBinding((ConstraintLayout) rootView, progressBar, loadingTitle, infoCard, openPaymentButton, chooseBankButton);
        }
        // Example: a layout lacking open_payment_button but holding the rest throws with that id's
        // resource name, and choose_bank_button is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
