/*
 * Inflates the challenge screen's layout and holds its root and the five views the screen uses:
 * close button, title, message, code input and resend button. Every field is final and set once in
 * the private constructor, so a binding always refers to the views of the one inflation that made
 * it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.midalor.skazbuka.R;
import com.yandex.payment.sdk.ui.view.ChallengerInputView;

/**
 * View binding of layout/paymentsdk_fragment_challenge.xml, the challenge screen (ChallengeFragment).
 * Written by hand in the style of generated bindings: the binding generator does not run in this build.
 */
public final class ChallengeBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final ImageView closeButton;

    public final TextView titleView;

    public final TextView messageView;

    public final ChallengerInputView inputView;

    public final TextView resendButton;

    private ChallengeBinding(LinearLayout rootView, ImageView closeButton, TextView titleView, TextView messageView,
                             ChallengerInputView inputView, TextView resendButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.titleView = titleView;
        this.messageView = messageView;
        this.inputView = inputView;
        this.resendButton = resendButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChallengeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets parent supply layout params. Attaching is
        // done separately by addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.paymentsdk_fragment_challenge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is cast to LinearLayout, so a layout with another root type fails here with a
        // ClassCastException.
        return new ChallengeBinding((LinearLayout) root,
                Views.required(root, R.id.paymentsdk_challenge_close_button), Views.required(root, R.id.paymentsdk_challenge_title),
                Views.required(root, R.id.paymentsdk_challenge_message), Views.required(root, R.id.paymentsdk_challenge_input),
                Views.required(root, R.id.paymentsdk_challenge_resend_button));
    }
}
