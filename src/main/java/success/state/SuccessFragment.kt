/*
 * Draws the success screen in result_screen.xml. Each created view gets one ResultScreenView wired
 * to the view model's accept, close and back handlers. Every state from stateFlow then redraws the
 * screen, and a web page's load or failure goes back to the view model.
 */
package success.state

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.ui.util.launchCollect
import app.ui.util.viewLifecycleScope
import com.midalor.skazbuka.R
import selrelia.screens.ResultScreenView
import selrelia.screens.scenarioViewModels

/** The purchase scenario's success screen, as ScreenRouter opens it: the success its view model gives; its button or close ends the flow. */
internal class SuccessFragment : Fragment(R.layout.result_screen) {
    /**
     * The factory comes from the nearest enclosing fragment whose dependencies are a
     * PlusFeatureModuleE; if there is none, the first use in onViewCreated throws
     * NoSuchElementException.
     */
    private val viewModel by viewModels<SuccessViewModel> { scenarioViewModels() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val screen = ResultScreenView(this, view, viewModel::onActionClick, viewModel::onCloseClick, viewModel::onBackClick)
        viewModel.stateFlow.launchCollect(viewLifecycleScope) { state ->
            when (state) {
                is SuccessState.Loading -> screen.show(null, null, null)
                is SuccessState.NativeContent -> screen.show(state.content.title, state.content.message, state.content.actionButtonText)
                is SuccessState.WebContent -> screen.showPage(state.webPageUrl, viewModel::onWebLoaded, viewModel::onWebErrorReceived)
            }
        }
    }
}
