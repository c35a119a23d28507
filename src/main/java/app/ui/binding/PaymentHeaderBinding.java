package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.money.r_2;
import app.money.t_2;

/**
 * Holds the header's child views. Every field is non-null, because bind throws instead of building
 * a partial binding.
 */
public final class PaymentHeaderBinding implements a2.a_2 {

    private final View rootView;

    public final ImageView iconView;

    public final TextView titleView;

    public final TextView subtitleView;

    public final TextView amountView;

    public final ProgressBar progressBar;

    public final ImageView closeButton;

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

    // Looks up every child view; the id of the first missing one is reported.
    public static PaymentHeaderBinding bind(View view) {
        // id is set before each lookup, so after any failed null check it still names the view
        // that was not found.
        int id = r_2.d;
        ImageView iconView = (ImageView) a2.b_2.a(view, id);
        if (iconView != null) {
            id = r_2.m;
            TextView titleView = (TextView) a2.b_2.a(view, id);
            if (titleView != null) {
                id = r_2.n;
                TextView subtitleView = (TextView) a2.b_2.a(view, id);
                if (subtitleView != null) {
                    id = r_2.o;
                    TextView amountView = (TextView) a2.b_2.a(view, id);
                    if (amountView != null) {
                        id = r_2.S;
                        ProgressBar progressBar = (ProgressBar) a2.b_2.a(view, id);
                        if (progressBar != null) {
                            id = r_2.X;
                            ImageView closeButton = (ImageView) a2.b_2.a(view, id);
                            if (closeButton != null) {
                                return new PaymentHeaderBinding(view, iconView, titleView, subtitleView, amountView, progressBar, closeButton);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. id then holds the first missing view's id, and
        // getResourceName turns it into a readable name for the message.
        String idName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    // Inflates the layout into the parent and binds the parent itself.
    public static PaymentHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Checked explicitly because the layout is attached to parent and parent is then searched,
        // so there is no view to bind without it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // A non-null root makes inflate attach the layout's views under parent, which is why
        // parent, not a new child, is passed to bind.
        inflater.inflate(t_2.k, parent);
        return bind(parent);
    }
}
