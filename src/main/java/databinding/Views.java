package databinding;

import android.view.View;
import androidx.viewbinding.ViewBindings;

/** The generated bindings' view lookup: a view the layout lacks throws, naming its id. */
final class Views {

    private Views() {
    }

    static <T extends View> T required(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
