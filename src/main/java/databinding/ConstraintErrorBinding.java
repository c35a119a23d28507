/*
 * Binds the error panel laid out as a ConstraintLayout: image, title, description and two buttons,
 * one to retry opening the bank and one to choose another bank. bind looks up each view in turn
 * and returns a binding only when all five exist. Otherwise it throws a NullPointerException
 * carrying the missing id's resource name.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midalor.skazbuka.R;

/**
 * View binding of layout/constraint_error.xml, the SBP error panel (ErrorView). Written by hand in the style of
 * generated bindings: the binding generator does not run in this build.
 */
public final class ConstraintErrorBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ImageView errorImageView;

    public final TextView errorTitle;

    public final TextView errorDescription;

    public final TextView errorRetryOpenBankButton;

    public final TextView errorChooseBankButton;

    private ConstraintErrorBinding(ConstraintLayout rootView, ImageView errorImageView, TextView errorTitle, TextView errorDescription, TextView errorRetryOpenBankButton, TextView errorChooseBankButton) {
        this.rootView = rootView;
        this.errorImageView = errorImageView;
        this.errorTitle = errorTitle;
        this.errorDescription = errorDescription;
        this.errorRetryOpenBankButton = errorRetryOpenBankButton;
        this.errorChooseBankButton = errorChooseBankButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Binds an inflated constraint_error layout (the root of an include). The first view missing throws,
     * naming its id.
     */
    public static ConstraintErrorBinding bind(View rootView) {
        // The start value is overwritten before the first break, so it never reaches
        // getResourceName.
        int id = 0;
        missingId: {
            id = R.id.error_image_view;
            // The lookup covers rootView's descendants only. A rootView that is not a ViewGroup
            // yields null here, so the message then names error_image_view.
            ImageView errorImageView = ViewBindings.findChildViewById(rootView, id);
            if (errorImageView == null) {
                break missingId;
            }
            id = R.id.error_title;
            TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
            if (errorTitle == null) {
                break missingId;
            }
            id = R.id.error_description;
            TextView errorDescription = ViewBindings.findChildViewById(rootView, id);
            if (errorDescription == null) {
                break missingId;
            }
            id = R.id.error_retry_open_bank_button;
            // If both the retry and the choose buttons are missing, only the retry button's id is
            // reported, because the search stops at the first miss.
            TextView errorRetryOpenBankButton = ViewBindings.findChildViewById(rootView, id);
            if (errorRetryOpenBankButton == null) {
                break missingId;
            }
            id = R.id.error_choose_bank_button;
            TextView errorChooseBankButton = ViewBindings.findChildViewById(rootView, id);
            if (errorChooseBankButton == null) {
                break missingId;
            }
            // The cast expects constraint_error's root to be a ConstraintLayout. The same ids
            // under a LinearLayout root are bound by LinearErrorBinding.
            return new ConstraintErrorBinding((ConstraintLayout) rootView, errorImageView, errorTitle, errorDescription, errorRetryOpenBankButton, errorChooseBankButton);
        }
        // Reached only through a break, with id naming the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
