// Stands in for androidx.viewbinding:viewbinding's ViewBindings (the library is not served by the registry).
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/** Lookups that the bindings make. */
public class ViewBindings {
    /** The view with the id among the descendants of rootView (rootView itself excluded), or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        return null;
    }
}
