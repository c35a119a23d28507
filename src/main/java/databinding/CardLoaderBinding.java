package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midalor.skazbuka.R;

/**
 * View binding of layout/card_loader.xml, the card loader's shimmer (navstate.CardLoaderView).
 * Written by hand in the style of generated bindings: the binding generator does not run in this
 * build. The layout is a merge, so the parent is the root.
 */
public final class CardLoaderBinding implements ViewBinding {

    private final View rootView;

    public final View shimmer;

    private CardLoaderBinding(View rootView, View shimmer) {
        this.rootView = rootView;
        this.shimmer = shimmer;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Inflates the layout into parent (which must not be null) and binds parent. */
    public static CardLoaderBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.card_loader, parent);
        return bind(parent);
    }

    /** Binds a view holding the merged layout; a missing shimmer throws, naming its id. */
    public static CardLoaderBinding bind(View rootView) {
        int id = R.id.shimmer;
        View shimmer = ViewBindings.findChildViewById(rootView, id);
        if (shimmer == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new CardLoaderBinding(rootView, shimmer);
    }
}
