/*
 * Gives typed access to the six child views of the payment_header layout: icon, title, subtitle,
 * amount, progress bar and close button. bind performs nested lookups and builds the binding only
 * if every one succeeds; otherwise it throws, naming the first missing id. inflate attaches the
 * layout to a required parent and binds that parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midalor.skazbuka.R;

public final class PaymentHeaderBinding implements androidx.viewbinding.ViewBinding {

    /**
     * The view passed to bind and returned by getRoot; after inflate it is the caller's parent
     * rather than a view from the layout.
     */
    private final View rootView;

    public final ImageView iconView;

    public final TextView titleView;

    public final TextView subtitleView;

    public final TextView amountView;

    public final ProgressBar progressBar;

    public final ImageView closeButton;

    /**
     * Private: bind is the only caller, and it passes only views it found.
     */
    private PaymentHeaderBinding(
            View rootView,
            ImageView iconView,
            TextView titleView,
            TextView subtitleView,
            TextView amountView,
            ProgressBar progressBar,
            ImageView closeButton) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.amountView = amountView;
        this.progressBar = progressBar;
        this.closeButton = closeButton;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    // Looks up every child view; the id of the first missing one is reported.
    public static PaymentHeaderBinding bind(View view) {
        // The lookup order fixes which missing id is reported. If both title and amount are
        // absent, id is R.id.payment_header_title when the chain stops, because the amount lookup
        // is never reached.
        int id = R.id.payment_header_icon;
        ImageView iconView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (iconView != null) {
            id = R.id.payment_header_title;
            TextView titleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (titleView != null) {
                id = R.id.payment_header_subtitle;
                TextView subtitleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (subtitleView != null) {
                    id = R.id.payment_header_amount;
                    TextView amountView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (amountView != null) {
                        id = R.id.payment_progress_bar;
                        ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (progressBar != null) {
                            id = R.id.payment_header_close;
                            ImageView closeButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (closeButton != null) {
                                // Reached only when all six views were found.
                                return new PaymentHeaderBinding(view, iconView, titleView, subtitleView, amountView, progressBar, closeButton);
                            }
                        }
                    }
                }
            }
        }
        String idName = view.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never hold a binding with missing
        // views.
        throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    // Inflates the layout into the parent and binds the parent itself.
    public static PaymentHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches the inflated views to parent, which is why bind(parent) can find them.
        inflater.inflate(R.layout.payment_header, parent);
        return bind(parent);
    }
}
