/*
 * Inflates the transport cards layout and holds its root and its two error views, so the activity
 * can use them without its own lookups. inflate is the only way to build an instance. It fails at
 * once if either view is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midalor.skazbuka.R;

/**
 * View binding of layout/paymentsdk_activity_transport_cards.xml, the transport cards screen
 * (TransportCardsActivity): its error container and text. Written by hand in the style of
 * generated bindings.
 */
public final class TransportCardsBinding implements ViewBinding {

    private final FrameLayout rootView;

    public final ViewGroup errorContainer;

    public final TextView errorText;

    private TransportCardsBinding(FrameLayout rootView, ViewGroup errorContainer, TextView errorText) {
        this.rootView = rootView;
        this.errorContainer = errorContainer;
        this.errorText = errorText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static TransportCardsBinding inflate(LayoutInflater inflater) {
        // The layout is inflated without a parent, so the caller must attach getRoot() itself.
        View root = inflater.inflate(R.layout.paymentsdk_activity_transport_cards, null, false);
        // The cast requires the layout's root element to be a FrameLayout, or the cast throws
        // ClassCastException.
        return new TransportCardsBinding((FrameLayout) root, required(root, R.id.paymentsdk_error_container),
                required(root, R.id.paymentsdk_error_text));
    }

    /**
     * Finds a child by id and throws NullPointerException naming the resource when none is found.
     * T is inferred from the assignment target.
     */
    private static <T extends View> T required(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
