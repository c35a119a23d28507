/*
 * Binds the five views of the bank list panel laid out as a ConstraintLayout: back button, bank
 * list, search field, pay text and info card. bind looks them up one at a time in a fixed order
 * and builds the binding only when all are found. The private constructor makes bind the only way
 * to get one.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.midalor.skazbuka.R;

/**
 * View binding of layout/constraint_choose_bank.xml, the SBP bank list (ChooseBankView). Written by hand in the style of
 * generated bindings: the binding generator does not run in this build.
 */
public final class ConstraintChooseBankBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ImageView bankChooseBackButton;

    public final RecyclerView banksListRecyclerView;

    public final TextInputLayout searchInputLayout;

    public final TextView payText;

    public final TextView infoCard;

    private ConstraintChooseBankBinding(ConstraintLayout rootView, ImageView bankChooseBackButton, RecyclerView banksListRecyclerView, TextInputLayout searchInputLayout, TextView payText, TextView infoCard) {
        this.rootView = rootView;
        this.bankChooseBackButton = bankChooseBackButton;
        this.banksListRecyclerView = banksListRecyclerView;
        this.searchInputLayout = searchInputLayout;
        this.payText = payText;
        this.infoCard = infoCard;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Binds an inflated constraint_choose_bank layout (the root of an include). The first view missing throws,
     * naming its id.
     */
    public static ConstraintChooseBankBinding bind(View rootView) {
        // The 0 is never reported: id is reassigned before each lookup, so after any break it
        // holds the id of the view just found missing.
        int id = 0;
        missingId: {
            id = R.id.bank_choose_back_button;
            // findChildViewById searches rootView's children and their descendants, not rootView
            // itself. If rootView is not a ViewGroup it returns null, so the first lookup breaks.
            ImageView bankChooseBackButton = ViewBindings.findChildViewById(rootView, id);
            if (bankChooseBackButton == null) {
                // When several views are missing, only the first in this order is named: back
                // button, list, search, pay text, info card.
                break missingId;
            }
            id = R.id.banks_list_recycler_view;
            RecyclerView banksListRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (banksListRecyclerView == null) {
                break missingId;
            }
            id = R.id.search_input_layout;
            TextInputLayout searchInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchInputLayout == null) {
                break missingId;
            }
            id = R.id.pay_text;
            TextView payText = ViewBindings.findChildViewById(rootView, id);
            if (payText == null) {
                break missingId;
            }
            id = R.id.info_card;
            TextView infoCard = ViewBindings.findChildViewById(rootView, id);
            if (infoCard == null) {
                break missingId;
            }
            // Reached only when every lookup succeeded. The root cast needs
            // constraint_choose_bank's root to be a ConstraintLayout.
            return new ConstraintChooseBankBinding((ConstraintLayout) rootView, bankChooseBackButton, banksListRecyclerView, searchInputLayout, payText, infoCard);
        }
        // getResourceName gives the package-qualified name. For example, a missing list reads
        // "Missing required view with ID: <package>:id/banks_list_recycler_view".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
