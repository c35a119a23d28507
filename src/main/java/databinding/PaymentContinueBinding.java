package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midalor.skazbuka.R;
import com.yandex.payment.sdk.ui.view.ProgressResultView;

/**
 * View binding of layout/payment_continue.xml, the kit's payment progress screen (PaymentContinueFragment).
 * Written by hand in the style of generated bindings: the binding generator does not run in this build.
 */
public final class PaymentContinueBinding implements ViewBinding {

    private final FrameLayout rootView;

    public final ProgressResultView progressResultView;

    private PaymentContinueBinding(FrameLayout rootView, ProgressResultView progressResultView) {
        this.rootView = rootView;
        this.progressResultView = progressResultView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static PaymentContinueBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.payment_continue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated payment_continue layout; a missing view throws, naming its id. */
    public static PaymentContinueBinding bind(View rootView) {
        int id = R.id.progress_result_view;
        ProgressResultView progressResultView = ViewBindings.findChildViewById(rootView, id);
        if (progressResultView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new PaymentContinueBinding((FrameLayout) rootView, progressResultView);
    }
}
