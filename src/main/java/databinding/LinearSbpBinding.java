/*
 * Binds the SBP screen: a close button plus four included panels, each wrapped in its own panel
 * binding so callers reach panel views through nested fields. It uses the same labeled-block
 * scheme as LinearLoadingBinding: id is set before each lookup, and the first missing view breaks
 * out to a throw that names it. Each panel's bind runs right after that panel's root is found,
 * before the next include is searched. A panel with a missing inner view therefore fails inside
 * its own bind, and the includes after it are never checked. The screen's root must be a
 * LinearLayout.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midalor.skazbuka.R;

/**
 * View binding of layout/linear_sbp.xml, the SBP screen (SbpScreen): its panels are included layouts
 * bound by their own bindings. Written by hand in the style of generated bindings: the binding
 * generator does not run in this build.
 */
public final class LinearSbpBinding implements ViewBinding {

    /**
     * The root stays private and is reached through getRoot. The panels' roots are reached through
     * their bindings' getRoot.
     */
    private final LinearLayout rootView;

    public final ImageView closeButton;

    public final LinearErrorBinding errorContainer;

    public final LinearLoadingBinding loadingContainer;

    public final LinearChooseBankBinding chooseBankContainer;

    public final AltEmptyLoadingBinding emptyLoadingContainer;

    private LinearSbpBinding(LinearLayout rootView, ImageView closeButton, LinearErrorBinding errorContainer, LinearLoadingBinding loadingContainer, LinearChooseBankBinding chooseBankContainer, AltEmptyLoadingBinding emptyLoadingContainer) {
        this.rootView = rootView;
        this.closeButton = closeButton;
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
     * Binds an inflated linear_sbp layout; each included panel is bound through its binding. The first
     * view missing throws, naming its id.
     */
    public static LinearSbpBinding bind(View rootView) {
        int id = 0;
        missingId: {
            id = R.id.close_button;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.error_container;
            // The include's root is looked up as a plain View; its panel binding then checks its
            // children.
            View errorContainerView = ViewBindings.findChildViewById(rootView, id);
            if (errorContainerView == null) {
                break missingId;
            }
            LinearErrorBinding errorContainer = LinearErrorBinding.bind(errorContainerView);
            id = R.id.loading_container;
            View loadingContainerView = ViewBindings.findChildViewById(rootView, id);
            if (loadingContainerView == null) {
                break missingId;
            }
            // Suppose progress_bar is missing inside the loading include.
            // LinearLoadingBinding.bind then throws naming progress_bar, not loading_container,
            // and choose_bank_container is never looked up.
            LinearLoadingBinding loadingContainer = LinearLoadingBinding.bind(loadingContainerView);
            id = R.id.choose_bank_container;
            View chooseBankContainerView = ViewBindings.findChildViewById(rootView, id);
            if (chooseBankContainerView == null) {
                break missingId;
            }
            LinearChooseBankBinding chooseBankContainer = LinearChooseBankBinding.bind(chooseBankContainerView);
            id = R.id.empty_loading_container;
            View emptyLoadingContainerView = ViewBindings.findChildViewById(rootView, id);
            if (emptyLoadingContainerView == null) {
                break missingId;
            }
            AltEmptyLoadingBinding emptyLoadingContainer = AltEmptyLoadingBinding.bind(emptyLoadingContainerView);
            // Construction happens only after all five lookups and the four panel binds have
            // returned. The cast throws ClassCastException if the layout's root is not a
            // LinearLayout.
            return new LinearSbpBinding((LinearLayout) rootView, closeButton, errorContainer, loadingContainer, chooseBankContainer, emptyLoadingContainer);
        }
        // id still holds whichever top-level view was missing: the close button or one of the four
        // include roots.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
