/*
 * Binds the SBP screen: a header view plus four included panels for error, loading, bank choice
 * and empty loading. bind finds each container by its include id and passes it to that panel's own
 * bind, so each nested binding's lookups stay inside its own panel. A missing container is
 * reported here by its id. A view missing inside a panel is reported by that panel's bind, which
 * throws before later containers are looked up.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midalor.skazbuka.R;
import com.yandex.payment.sdk.ui.view.HeaderView;

/**
 * View binding of layout/constraint_sbp.xml, the SBP screen (SbpScreen): its panels are included layouts
 * bound by their own bindings. Written by hand in the style of generated bindings: the binding
 * generator does not run in this build.
 */
public final class ConstraintSbpBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final HeaderView headerView;

    public final ConstraintErrorBinding errorContainer;

    public final ConstraintLoadingBinding loadingContainer;

    public final ConstraintChooseBankBinding chooseBankContainer;

    public final EmptyLoadingBinding emptyLoadingContainer;

    private ConstraintSbpBinding(LinearLayout rootView, HeaderView headerView, ConstraintErrorBinding errorContainer, ConstraintLoadingBinding loadingContainer, ConstraintChooseBankBinding chooseBankContainer, EmptyLoadingBinding emptyLoadingContainer) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.errorContainer = errorContainer;
        this.loadingContainer = loadingContainer;
        this.chooseBankContainer = chooseBankContainer;
        this.emptyLoadingContainer = emptyLoadingContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Binds an inflated constraint_sbp layout; each included panel is bound through its binding. The first
     * view missing throws, naming its id.
     */
    public static ConstraintSbpBinding bind(View rootView) {
        int id = 0;
        missingId: {
            id = R.id.header_view;
            HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            id = R.id.error_container;
            View errorContainerView = ViewBindings.findChildViewById(rootView, id);
            if (errorContainerView == null) {
                break missingId;
            }
            // ConstraintErrorBinding.bind runs as soon as its container is found. A broken error
            // panel therefore throws with the inner view's id, even if loading_container is absent
            // too.
            ConstraintErrorBinding errorContainer = ConstraintErrorBinding.bind(errorContainerView);
            id = R.id.loading_container;
            View loadingContainerView = ViewBindings.findChildViewById(rootView, id);
            if (loadingContainerView == null) {
                break missingId;
            }
            // Scoping matters here: info_card exists in both the loading and the choose-bank
            // panels, and binding each on its own container picks the right one.
            ConstraintLoadingBinding loadingContainer = ConstraintLoadingBinding.bind(loadingContainerView);
            id = R.id.choose_bank_container;
            View chooseBankContainerView = ViewBindings.findChildViewById(rootView, id);
            if (chooseBankContainerView == null) {
                break missingId;
            }
            ConstraintChooseBankBinding chooseBankContainer = ConstraintChooseBankBinding.bind(chooseBankContainerView);
            id = R.id.empty_loading_container;
            View emptyLoadingContainerView = ViewBindings.findChildViewById(rootView, id);
            if (emptyLoadingContainerView == null) {
                break missingId;
            }
            // The container was checked non-null just above, so EmptyLoadingBinding's own null
            // check does not fire here. Its root must still be a LinearLayout.
            EmptyLoadingBinding emptyLoadingContainer = EmptyLoadingBinding.bind(emptyLoadingContainerView);
            // The root cast expects constraint_sbp's root to be a LinearLayout.
            return new ConstraintSbpBinding((LinearLayout) rootView, headerView, errorContainer, loadingContainer, chooseBankContainer, emptyLoadingContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
