/*
 * Gives typed access to the nine child views of the payment_button layout. bind looks the ids up
 * one at a time, nesting each lookup inside the previous one's success, and constructs the binding
 * only when every view is found; otherwise it throws with the name of the id that failed. inflate
 * attaches the layout to a required parent and then binds that parent, so the parent becomes
 * rootView. All fields are final and set once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yandex.payment.sdk.ui.view.payment.PaymentButtonView;

import com.midalor.skazbuka.R;

public final class PaymentButtonBinding implements androidx.viewbinding.ViewBinding {

    /**
     * The view handed to bind, which is searched for the children and is not one of the nine child
     * fields; after inflate it is the caller's parent.
     */
    private final View rootView;

    public final ImageView iconView;

    public final PaymentButtonView payButton;

    public final ImageView logoView;

    public final FrameLayout contentFrame;

    public final ProgressBar progressBar;

    public final ImageView badgeView;

    public final TextView labelView;

    public final TextView detailView;

    /**
     * Found among the children by payment_button_root like the other views, so it is a different
     * object from rootView.
     */
    public final ConstraintLayout rootLayout;

    /**
     * Private, so instances come only from bind, which passes only views it actually found.
     */
    private PaymentButtonBinding(
            View rootView,
            ImageView iconView,
            PaymentButtonView payButton,
            ImageView logoView,
            FrameLayout contentFrame,
            ProgressBar progressBar,
            ImageView badgeView,
            TextView labelView,
            TextView detailView,
            ConstraintLayout rootLayout) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.payButton = payButton;
        this.logoView = logoView;
        this.contentFrame = contentFrame;
        this.progressBar = progressBar;
        this.badgeView = badgeView;
        this.labelView = labelView;
        this.detailView = detailView;
        this.rootLayout = rootLayout;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    // Looks up every child view; the id of the first missing one is reported.
    public static PaymentButtonBinding bind(View view) {
        // id is reassigned before each lookup so that, when the chain stops, it still holds the id
        // that failed. For example, if labelView is missing, the six earlier lookups succeeded and
        // id is R.id.payment_button_label at the throw.
        int id = R.id.payment_button_icon;
        ImageView iconView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (iconView != null) {
            id = R.id.payment_button;
            PaymentButtonView payButton = (PaymentButtonView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (payButton != null) {
                id = R.id.payment_button_logo;
                ImageView logoView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (logoView != null) {
                    id = R.id.payment_button_content;
                    FrameLayout contentFrame = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (contentFrame != null) {
                        // The progress bar id R.id.payment_progress_bar is the same one PaymentHeaderBinding uses for
                        // its progress bar.
                        id = R.id.payment_progress_bar;
                        ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (progressBar != null) {
                            id = R.id.payment_button_badge;
                            ImageView badgeView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (badgeView != null) {
                                id = R.id.payment_button_label;
                                TextView labelView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (labelView != null) {
                                    id = R.id.payment_button_detail;
                                    TextView detailView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (detailView != null) {
                                        id = R.id.payment_button_root;
                                        ConstraintLayout rootLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (rootLayout != null) {
                                            // Reached only after all nine lookups returned
                                            // non-null; any null skips the remaining lookups and
                                            // falls through to the throw.
                                            return new PaymentButtonBinding(view, iconView, payButton, logoView, contentFrame, progressBar, badgeView, labelView, detailView, rootLayout);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // names the view rather than a number.
        String idName = view.getResources().getResourceName(id);
        // Thrown instead of returning null, so a caller gets either a fully bound object or an
        // exception.
        throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    // Inflates the layout into the parent and binds the parent itself.
    public static PaymentButtonBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Checked first because the layout is attached to parent and parent is what gets bound;
        // there is no standalone inflated view to fall back to.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, this inflate overload attaches the layout's views to parent, which
        // is what makes them findable by bind(parent).
        inflater.inflate(R.layout.payment_button, parent);
        return bind(parent);
    }
}
