package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.midalor.skazbuka.R;

/**
 * View binding of layout/alt_empty_loading.xml, the SBP empty loading panel (EmptyLoadingView). Written by hand in the style of
 * generated bindings: the binding generator does not run in this build.
 */
public final class AltEmptyLoadingBinding implements ViewBinding {

    private final LinearLayout rootView;

    private AltEmptyLoadingBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Binds an inflated alt_empty_loading layout (the root of an include). */
    public static AltEmptyLoadingBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new AltEmptyLoadingBinding((LinearLayout) rootView);
    }
}
