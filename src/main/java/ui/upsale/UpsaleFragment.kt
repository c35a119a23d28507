/*
 * Draws the upsale screen in result_screen.xml. Accept goes to onPayClick, and close and back go
 * to their own handlers. Each state from the view model's state flow redraws the screen, and the
 * view model also hears every resume and stop.
 */
package ui.upsale

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.ui.util.launchCollect
import app.ui.util.viewLifecycleScope
import com.midalor.skazbuka.R
import selrelia.screens.ResultScreenView
import selrelia.screens.scenarioViewModels

/** The purchase scenario's upsale screen, as ScreenRouter opens it: the upsale its view model gives, paid with accept. */
internal class UpsaleFragment : Fragment(R.layout.result_screen) {
    private val viewModel by viewModels<UpsaleViewModel> { scenarioViewModels() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val screen = ResultScreenView(this, view, viewModel::onPayClick, viewModel::onCloseClick, viewModel::onBackPressed)
        // ContentState blanks the screen. Loading shows the upsale with its accept text.
        // LoadedContent shows the payment's title and subtitle with accept hidden. ErrorState puts
        // only its message, which may be null, in the title.
        viewModel.state.launchCollect(viewLifecycleScope) { state ->
            when (state) {
                is UpsaleUiState.ContentState -> screen.show(null, null, null)
                is UpsaleUiState.Loading -> screen.show(state.content.title, state.content.message, state.content.acceptText)
                is UpsaleUiState.LoadedContent -> screen.show(state.title, state.subtitle, null)
                is UpsaleUiState.ErrorState -> screen.show(state.message, null, null)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onScreenShown()
    }

    override fun onStop() {
        viewModel.onStop()
        super.onStop()
    }
}
