/*
 * Shows the purchase scenario's family invitation in the shared result-screen layout. The view
 * model comes from the scenario's factory, and ResultScreenView receives its skip, close and
 * dismiss handlers. State is collected in the view lifecycle's scope: Loading shows the screen
 * with no page, and Content shows the invitation url with the skip button's text.
 */
package family.invitation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.ui.util.launchCollect
import app.ui.util.viewLifecycleScope
import com.midalor.skazbuka.R
import selrelia.screens.ResultScreenView
import selrelia.screens.scenarioViewModels

/** The purchase scenario's family invitation screen, as ScreenRouter opens it: the invitation page its view model gives, left with skip. */
internal class FamilyInvitationFragment : Fragment(R.layout.result_screen) {
    private val viewModel by viewModels<FamilyInvitationViewModel> { scenarioViewModels() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val screen = ResultScreenView(this, view, viewModel::onSkip, viewModel::onClose, viewModel::onDismiss)
        viewModel.stateFlow.launchCollect(viewLifecycleScope) { state ->
            when (state) {
                is FamilyInvitationState.Loading -> screen.show(null, null, null)
                is FamilyInvitationState.Content -> {
                    // Only url and buttonText reach the screen here; Content's headers are not
                    // passed to it.
                    screen.show(null, state.url, state.buttonText)
                    // This runs on every Content state collected, not just the first one, so the
                    // view model can be told the screen is visible more than once.
                    viewModel.onVisible()
                }
            }
        }
    }
}
