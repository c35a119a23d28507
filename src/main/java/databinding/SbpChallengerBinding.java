/*
 * Inflates the SBP challenge layout with no parent and binds its container, message text and
 * exit-question panel in one step; this class has no separate bind method. Each view is fetched
 * through Views.required, which throws naming the first id that is missing. The exit panel's root
 * is passed on to ConfirmExitContainerBinding.bind, which binds the panel's own views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.midalor.skazbuka.R;

/**
 * View binding of layout/paymentsdk_activity_sbp_challenger.xml, the SBP challenge screen
 * (SbpChallengerActivity): the content's container, its message bar's text and the exit question
 * panel. Written by hand in the style of generated bindings.
 */
public final class SbpChallengerBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ConstraintLayout containerLayout;

    public final TextView messageText;

    public final ConfirmExitContainerBinding confirmExitContainer;

    private SbpChallengerBinding(ConstraintLayout rootView, ConstraintLayout containerLayout, TextView messageText,
                                 ConfirmExitContainerBinding confirmExitContainer) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.messageText = messageText;
        this.confirmExitContainer = confirmExitContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SbpChallengerBinding inflate(LayoutInflater inflater) {
        // With a null parent, LayoutInflater ignores the root's layout_ attributes, and the
        // returned view is attached by the caller, for example through setContentView.
        View root = inflater.inflate(R.layout.paymentsdk_activity_sbp_challenger, null, false);
        // Java evaluates arguments left to right: if both the container and the message text are
        // missing, the error names the container. The exit panel is bound only after the two views
        // before it are found.
        return new SbpChallengerBinding((ConstraintLayout) root, Views.required(root, R.id.paymentsdk_container_layout),
                Views.required(root, R.id.paymentsdk_message_text),
                ConfirmExitContainerBinding.bind(Views.required(root, R.id.paymentsdk_confirm_exit_container)));
    }
}
