/*
 * Binds the titleEdit layout's title text and edit field. bind finds the title and then the field
 * among the given view's descendants, and throws a NullPointerException naming whichever is
 * missing first. inflate attaches the layout to a required parent and binds that parent, which
 * then serves as the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.money.BindingIds;
import money.LayoutIds;

public final class TitleEditBinding implements ViewBinding {
    public final EditText editText;
    public final TextView titleView;
    private final View rootView;

    private TitleEditBinding(View rootView, TextView titleView, EditText editText) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.editText = editText;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static TitleEditBinding bind(View view) {
        // Id of the view looked up last, reported when it is missing.
        int id = BindingIds.titleEditTitle;
        TextView textView = (TextView)ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = BindingIds.titleEditText;
            EditText editText = (EditText)ViewBindings.findChildViewById(view, id);
            if (editText != null)
                return new TitleEditBinding(view, textView, editText);
        }
        // For example, if a layout lacks the titleEditText view, the title check passes, so id is
        // BindingIds.titleEditText when this line runs. A view of the wrong class at either id
        // throws ClassCastException before this point.
        String str = view.getResources().getResourceName(id);
        str = "Missing required view with ID: ".concat(str);
        throw new NullPointerException(str);
    }

    public static TitleEditBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent != null) {
            inflater.inflate(LayoutIds.titleEdit, parent);
            return bind(parent);
        }
        // This is thrown before inflating, because the layout needs an existing group to attach
        // to.
        throw new NullPointerException("parent");
    }
}
