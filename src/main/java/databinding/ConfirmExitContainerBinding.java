package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.midalor.skazbuka.R;

/**
 * View binding of the exit question panel of the SBP challenge screen (SbpChallengerActivity):
 * its title and its two buttons. Written by hand in the style of generated bindings.
 */
public final class ConfirmExitContainerBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final TextView title;

    public final Button cancelButton;

    public final Button confirmButton;

    private ConfirmExitContainerBinding(LinearLayout rootView, TextView title, Button cancelButton, Button confirmButton) {
        this.rootView = rootView;
        this.title = title;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ConfirmExitContainerBinding bind(View root) {
        return new ConfirmExitContainerBinding((LinearLayout) root, Views.required(root, R.id.paymentsdk_confirm_exit_title),
                Views.required(root, R.id.paymentsdk_confirm_exit_cancel), Views.required(root, R.id.paymentsdk_confirm_exit_confirm));
    }
}
