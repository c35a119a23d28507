/*
 * Binds the inputField layout's edit field, label and surrounding material text input layout. bind
 * looks them up in that order among the given view's descendants and returns a binding only when
 * all three are found. Otherwise it throws a NullPointerException naming the first missing id's
 * resource. inflate attaches the layout to a required parent and binds that parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.money.BindingIds;
import money.LayoutIds;

public final class InputFieldBinding implements ViewBinding {
    public final TextInputEditText inputField;
    public final TextInputLayout inputLayout;
    public final TextView labelView;
    private final View rootView;

    private InputFieldBinding(View rootView, TextInputEditText inputField, TextView labelView, TextInputLayout inputLayout) {
        this.rootView = rootView;
        this.inputField = inputField;
        this.labelView = labelView;
        this.inputLayout = inputLayout;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static InputFieldBinding bind(View view) {
        // Id of the view looked up last, reported when it is missing.
        int id = BindingIds.inputField;
        // A view that is not a ViewGroup has no descendants, so the search fails at this first id.
        TextInputEditText textInputEditText = (TextInputEditText)ViewBindings.findChildViewById(view, id);
        if (textInputEditText != null) {
            id = BindingIds.inputLabel;
            TextView textView = (TextView)ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = BindingIds.inputLayout;
                TextInputLayout textInputLayout = (TextInputLayout)ViewBindings.findChildViewById(view, id);
                if (textInputLayout != null)
                    return new InputFieldBinding(view, textInputEditText, textView, textInputLayout);
            }
        }
        // For example, if the edit field and label exist but the layout is missing, id is
        // BindingIds.inputLayout and the message names that resource.
        String str = view.getResources().getResourceName(id);
        str = "Missing required view with ID: ".concat(str);
        throw new NullPointerException(str);
    }

    public static InputFieldBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent != null) {
            // A non-null parent makes inflate attach the views to it, so bind searches parent, and
            // parent becomes the binding's root.
            inflater.inflate(LayoutIds.inputField, parent);
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }
}
