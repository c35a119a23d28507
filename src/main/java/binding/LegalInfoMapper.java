/*
 * Looks up every view of the card binding layout once, by id, and keeps them in public final
 * fields, so the fragment never searches for them again. inflate always creates the layout
 * unattached and adds it to the parent only on request, so bind receives the inflated root itself.
 * bind resolves every view through required, so a layout missing any of them fails at once instead
 * of leaving a null field.
 */
package binding;

import com.midalor.skazbuka.R;
import com.yandex.payment.sdk.ui.view.HeaderView;
import com.yandex.payment.sdk.ui.view.ProgressResultView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * View binding for the card binding screen's layout (CardBindFragment).
 **/
public final class LegalInfoMapper implements ViewBinding {

    /**
     * Inflates the card binding layout, optionally attaches it to the given parent and binds its views.
     */
    public static LegalInfoMapper inflate(final LayoutInflater inflater, final ViewGroup viewGroup,
                                          final boolean attach) {
        // With attachToRoot true, inflate would return viewGroup rather than the layout's own
        // root, and bind's cast to LinearLayout could then fail.
        final View root = inflater.inflate(R.layout.paymentsdk_fragment_card_bind, viewGroup, false);
        if (attach) {
            // With attach true, a null viewGroup throws here. With attach false it may be null,
            // since inflate uses it only for layout params.
            viewGroup.addView(root);
        }

        return bind(root);
    }

    /**
     * Binds the views of an already inflated card binding layout; a missing one throws with its
     * resource name.
     */
    public static LegalInfoMapper bind(final View root) {
        // The cast requires the layout's root to be a LinearLayout. The arguments follow the
        // constructor's parameter order, and each is resolved before construction.
        return new LegalInfoMapper((LinearLayout) root,
                required(root, R.id.paymentsdk_header_view), required(root, R.id.paymentsdk_scroll_view),
                required(root, R.id.paymentsdk_personal_info_back_button), required(root, R.id.paymentsdk_personal_info_title),
                required(root, R.id.paymentsdk_personal_info_view), required(root, R.id.paymentsdk_paymethod_back_button),
                required(root, R.id.paymentsdk_paymethod_title), required(root, R.id.paymentsdk_card_container),
                required(root, R.id.paymentsdk_save_checkbox), required(root, R.id.paymentsdk_nfc_scanner_fragment_layout),
                required(root, R.id.paymentsdk_progress_result_view));
    }

    /**
     * The type parameter is inferred from the constructor parameter each call fills. A view of
     * another class fails as a ClassCastException at that argument, not here.
     */
    private static <T extends View> T required(final View root, final int viewId) {
        final T view = ViewBindings.findChildViewById(root, viewId);
        if (view == null) {
            // getResourceName gives the id's full name, so the message says which view the layout
            // lacks.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId));
        }
        return view;
    }

    public final HeaderView headerView;

    public final ScrollView scrollView;

    public final ImageView personalInfoBackButton;

    public final TextView personalInfoTitle;

    public final LinearLayout personalInfoView;

    public final ImageView paymethodBackButton;

    public final TextView paymethodTitle;

    public final FrameLayout cardContainer;

    public final CheckBox saveCheckbox;

    public final FrameLayout nfcScannerFragmentLayout;

    public final ProgressResultView progressResultView;

    private final LinearLayout root;

    private LegalInfoMapper(final LinearLayout root, final HeaderView headerView, final ScrollView scrollView,
                            final ImageView personalInfoBackButton, final TextView personalInfoTitle,
                            final LinearLayout personalInfoView, final ImageView paymethodBackButton,
                            final TextView paymethodTitle, final FrameLayout cardContainer, final CheckBox saveCheckbox,
                            final FrameLayout nfcScannerFragmentLayout, final ProgressResultView progressResultView) {
        this.root = root;
        this.headerView = headerView;
        this.scrollView = scrollView;
        this.personalInfoBackButton = personalInfoBackButton;
        this.personalInfoTitle = personalInfoTitle;
        this.personalInfoView = personalInfoView;
        this.paymethodBackButton = paymethodBackButton;
        this.paymethodTitle = paymethodTitle;
        this.cardContainer = cardContainer;
        this.saveCheckbox = saveCheckbox;
        this.nfcScannerFragmentLayout = nfcScannerFragmentLayout;
        this.progressResultView = progressResultView;
    }

    /**
     * The root is the LinearLayout that the fragment uses as its view.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
