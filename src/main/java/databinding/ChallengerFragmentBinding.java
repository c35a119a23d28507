/*
 * Inflates the end-of-challenge layout and keeps its root, reason text and retry button, fixed for
 * the binding's life.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.midalor.skazbuka.R;

/**
 * View binding of layout/paymentsdk_fragment_challenger.xml, the challenge's end with its reason
 * (ChallengerFragment). Written by hand in the style of generated bindings.
 */
public final class ChallengerFragmentBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final TextView reasonText;

    public final Button retryButton;

    private ChallengerFragmentBinding(LinearLayout rootView, TextView reasonText, Button retryButton) {
        this.rootView = rootView;
        this.reasonText = reasonText;
        this.retryButton = retryButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChallengerFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params. With attachToParent true the root is added by
        // addView, so parent must then be non-null.
        View root = inflater.inflate(R.layout.paymentsdk_fragment_challenger, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Casting the root to LinearLayout requires the layout's root element to be one.
        return new ChallengerFragmentBinding((LinearLayout) root,
                Views.required(root, R.id.paymentsdk_challenge_reason), Views.required(root, R.id.paymentsdk_challenge_retry_button));
    }
}
