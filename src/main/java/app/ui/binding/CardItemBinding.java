/*
 * Binds the list item layout's seven child views, which are a title, a subtitle, three images, a
 * spacer and a container, to typed fields. bind looks them up in a fixed order and returns a
 * binding only when all are found. Otherwise it throws a NullPointerException naming the first
 * missing id's resource. inflate adds the layout to a required parent and binds that parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.money.BindingIds;
import money.LayoutIds;

public final class CardItemBinding implements ViewBinding {
    public final ConstraintLayout containerLayout;
    public final ImageView iconView;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final Space spaceView;
    public final TextView subtitleView;
    public final TextView titleView;
    /**
     * After inflate this is the parent that was passed in, so getRoot returns the caller's group
     * rather than a view built from the layout.
     */
    private final View rootView;

    private CardItemBinding(View rootView, TextView titleView, ImageView iconView, Space spaceView, ImageView leftIcon, ImageView rightIcon, TextView subtitleView, ConstraintLayout containerLayout) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.iconView = iconView;
        this.spaceView = spaceView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.subtitleView = subtitleView;
        this.containerLayout = containerLayout;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static CardItemBinding bind(View view) {
        // Id of the view looked up last, reported when it is missing.
        int id = BindingIds.cardItemTitle;
        // Lookups search only the given view's descendants, so a leaf view fails at once. A view
        // of another class at an id throws ClassCastException instead.
        TextView textView1 = (TextView)ViewBindings.findChildViewById(view, id);
        if (textView1 != null) {
            id = BindingIds.iconView;
            ImageView imageView1 = (ImageView)ViewBindings.findChildViewById(view, id);
            if (imageView1 != null) {
                id = BindingIds.spaceView;
                Space space = (Space)ViewBindings.findChildViewById(view, id);
                if (space != null) {
                    id = BindingIds.leftIcon;
                    ImageView imageView2 = (ImageView)ViewBindings.findChildViewById(view, id);
                    if (imageView2 != null) {
                        id = BindingIds.rightIcon;
                        ImageView imageView3 = (ImageView)ViewBindings.findChildViewById(view, id);
                        if (imageView3 != null) {
                            id = BindingIds.subtitleView;
                            TextView textView2 = (TextView)ViewBindings.findChildViewById(view, id);
                            if (textView2 != null) {
                                id = BindingIds.containerLayout;
                                ConstraintLayout constraintLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                                // All seven views were found; the constructor's parameters follow
                                // the lookup order, with the title first and the container last.
                                if (constraintLayout != null)
                                    return new CardItemBinding(view, textView1, imageView1, space, imageView2, imageView3, textView2, constraintLayout);
                            }
                        }
                    }
                }
            }
        }
        // id holds the failed lookup. For example, with leftIcon missing, the message names
        // BindingIds.leftIcon's resource. An id with no resource makes getResourceName throw
        // Resources.NotFoundException.
        String str = view.getResources().getResourceName(id);
        str = "Missing required view with ID: ".concat(str);
        throw new NullPointerException(str);
    }

    public static CardItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent != null) {
            // A non-null parent makes inflate attach the new views to it, which is why bind then
            // searches parent.
            inflater.inflate(LayoutIds.cardItem, parent);
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }
}
