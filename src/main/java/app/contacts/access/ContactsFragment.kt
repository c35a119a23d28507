/*
 * Binds the result screen layout to ContactsViewModel. Skip and dismiss go to the view model, and
 * each state it emits is drawn on the screen while the view exists.
 */
package app.contacts.access

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.ui.util.launchCollect
import app.ui.util.viewLifecycleScope
import com.midalor.skazbuka.R
import selrelia.screens.ResultScreenView
import selrelia.screens.scenarioViewModels

/** The purchase scenario's contacts screen, as ScreenRouter opens it: the contacts page its view model gives, left with skip. */
internal class ContactsFragment : Fragment(R.layout.result_screen) {
    /**
     * scenarioViewModels() supplies the factory, and the view model is scoped to this fragment.
     */
    private val viewModel by viewModels<ContactsViewModel> { scenarioViewModels() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val screen = ResultScreenView(this, view, viewModel::onSkip, viewModel::onDismiss)
        // Loading shows an empty screen; Content shows the page URL and the skip button text.
        // Collection runs in viewLifecycleScope, so it is tied to the view rather than the
        // fragment.
        viewModel.state.launchCollect(viewLifecycleScope) { state ->
            when (state) {
                is PageState.Loading -> screen.show(null, null, null)
                is PageState.Content -> screen.show(null, state.webPageUrl, state.skipButtonText)
            }
        }
    }
}
