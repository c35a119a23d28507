/*
 * Binds the textInput layout's edit field and its material text input layout. bind finds the edit
 * field and then the layout among the given view's descendants, and throws a NullPointerException
 * naming whichever is missing first. inflate attaches the layout to a required parent and binds
 * that parent, which then serves as the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.money.BindingIds;
import money.LayoutIds;

public final class TextInputBinding implements ViewBinding {
    public final TextInputEditText textInput;
    public final TextInputLayout textInputLayout;
    private final View rootView;

    private TextInputBinding(View rootView, TextInputEditText textInput, TextInputLayout textInputLayout) {
        this.rootView = rootView;
        this.textInput = textInput;
        this.textInputLayout = textInputLayout;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static TextInputBinding bind(View view) {
        // Id of the view looked up last, reported when it is missing.
        int id = BindingIds.textInput;
        TextInputEditText textInputEditText = (TextInputEditText)ViewBindings.findChildViewById(view, id);
        if (textInputEditText != null) {
            id = BindingIds.textInputLayout;
            TextInputLayout textInputLayout = (TextInputLayout)ViewBindings.findChildViewById(view, id);
            if (textInputLayout != null)
                return new TextInputBinding(view, textInputEditText, textInputLayout);
        }
        // For example, if the edit field exists but textInputLayout does not, id is
        // BindingIds.textInputLayout here. An id with no resource makes getResourceName throw
        // Resources.NotFoundException.
        String str = view.getResources().getResourceName(id);
        str = "Missing required view with ID: ".concat(str);
        throw new NullPointerException(str);
    }

    public static TextInputBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent != null) {
            // A non-null parent makes inflate attach the views to it, which is why bind searches
            // parent.
            inflater.inflate(LayoutIds.textInput, parent);
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }
}
