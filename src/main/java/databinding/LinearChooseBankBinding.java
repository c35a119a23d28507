/*
 * Binds the bank list panel laid out as a LinearLayout: bank list, search field, pay text and info
 * card, with no back button, unlike the constraint variant. bind checks the four views in order
 * and builds the binding only when all exist. Otherwise it throws, naming the first one missing.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.midalor.skazbuka.R;

/**
 * View binding of layout/linear_choose_bank.xml, the SBP bank list (ChooseBankView). Written by hand in the style of
 * generated bindings: the binding generator does not run in this build.
 */
public final class LinearChooseBankBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final RecyclerView banksListRecyclerView;

    public final TextInputLayout searchInputLayout;

    public final TextView payText;

    public final TextView infoCard;

    private LinearChooseBankBinding(LinearLayout rootView, RecyclerView banksListRecyclerView, TextInputLayout searchInputLayout, TextView payText, TextView infoCard) {
        this.rootView = rootView;
        this.banksListRecyclerView = banksListRecyclerView;
        this.searchInputLayout = searchInputLayout;
        this.payText = payText;
        this.infoCard = infoCard;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Binds an inflated linear_choose_bank layout (the root of an include). The first view missing throws,
     * naming its id.
     */
    public static LinearChooseBankBinding bind(View rootView) {
        // A placeholder only: the first lookup reassigns id before any break can happen.
        int id = 0;
        missingId: {
            id = R.id.banks_list_recycler_view;
            // Searches rootView's children and their descendants. If rootView is not a ViewGroup
            // this returns null, and the error names banks_list_recycler_view.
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
            // All four views are non-null here. The cast needs linear_choose_bank's root to be a
            // LinearLayout.
            return new LinearChooseBankBinding((LinearLayout) rootView, banksListRecyclerView, searchInputLayout, payText, infoCard);
        }
        // With search_input_layout missing, the message reads "Missing required view with ID:
        // <package>:id/search_input_layout", and pay text and info card are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
