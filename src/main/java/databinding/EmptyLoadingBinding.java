package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.midalor.skazbuka.R;

/**
 * View binding of layout/empty_loading.xml, the SBP empty loading panel (EmptyLoadingView). Written by hand in the style of
 * generated bindings: the binding generator does not run in this build.
 */
public final class EmptyLoadingBinding implements ViewBinding {

    private final LinearLayout rootView;

    private EmptyLoadingBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Binds an inflated empty_loading layout (the root of an include). */
    public static EmptyLoadingBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new EmptyLoadingBinding((LinearLayout) rootView);
    }
}
