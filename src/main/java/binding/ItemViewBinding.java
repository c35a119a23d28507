/*
 * Connects an inflated item layout to typed view references. inflate builds the view tree from the
 * item layout and hands its root to bind. bind looks up the title, icon and subtitle children and
 * throws at the first one that is missing. The root must be a LinearLayout, and it is stored both
 * as the value returned by getRoot and as the public container field.
 */
package binding;

import app.nfc.ViewIds;
import app.nfc.LayoutIds;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding for the item layout.
 **/
public final class ItemViewBinding implements ViewBinding {

    /**
     * Inflates the item layout, optionally attaches it to the given parent and binds its views.
     */
    public static ItemViewBinding inflate(final LayoutInflater inflater, final ViewGroup viewGroup,
                                          final boolean attach) {
        // The parent is passed only for layout parameters. With attachToRoot false, inflate
        // returns the layout root itself, which is then added by hand when attach is true.
        final View root = inflater.inflate(LayoutIds.item_view, viewGroup, false);
        if (attach) {
            viewGroup.addView(root);
        }

        return bind(root);
    }

    /**
     * Binds the views of an already inflated item layout.
     */
    public static ItemViewBinding bind(final View root) {

        TextView titleView = null;
        ImageView iconView = null;
        TextView subtitleView = null;

        int viewId = ViewIds.title;

        // Lookups run in the order title, icon, subtitle, so a layout missing several views
        // reports only the first. getResourceName turns the ID into a readable name for the
        // message.
        if ((titleView = ViewBindings.findChildViewById(root, viewId)) == null) {
            final String missingId =
                    root.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        viewId = ViewIds.icon;

        if ((iconView = ViewBindings.findChildViewById(root, viewId)) == null) {
            final String missingId =
                    root.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        viewId = ViewIds.subtitle;

        if ((subtitleView = ViewBindings.findChildViewById(root, viewId)) == null) {
            final String missingId =
                    root.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // The root view is also exposed as the container
        final LinearLayout itemRoot = (LinearLayout) root;

        // This is reached only when all three views were found. A root that is not a LinearLayout
        // has already failed at the cast with ClassCastException.
        return new ItemViewBinding(
                itemRoot,
                titleView, iconView, subtitleView, itemRoot
        );
    }


    /**
     * The root layout of the item.
     **/
    public final LinearLayout container;

    public final TextView titleView;

    public final ImageView iconView;

    public final TextView subtitleView;

    private final LinearLayout root;

    private ItemViewBinding(final LinearLayout root, final TextView titleView,
                            final ImageView iconView, final TextView subtitleView, final LinearLayout container) {

        this.root = root;
        this.titleView = titleView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.container = container;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
