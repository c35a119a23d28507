package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.midalor.skazbuka.R;

/**
 * View binding of layout/paymentsdk_number_view.xml, one digit cell of a code entry field (PaymentNumberView).
 * Written by hand in the style of generated bindings: the binding generator does not run in this build.
 */
public final class NumberViewBinding implements ViewBinding {

    private final FrameLayout rootView;

    public final View paymentsdkNumberViewCursor;

    public final TextView paymentsdkNumberViewNumber;

    private NumberViewBinding(FrameLayout rootView, View paymentsdkNumberViewCursor, TextView paymentsdkNumberViewNumber) {
        this.rootView = rootView;
        this.paymentsdkNumberViewCursor = paymentsdkNumberViewCursor;
        this.paymentsdkNumberViewNumber = paymentsdkNumberViewNumber;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static NumberViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.paymentsdk_number_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new NumberViewBinding((FrameLayout) root,
                Views.required(root, R.id.paymentsdk_number_view_cursor), Views.required(root, R.id.paymentsdk_number_view_number));
    }
}
