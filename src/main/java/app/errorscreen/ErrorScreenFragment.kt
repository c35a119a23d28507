/*
 * Shows an error screen whose content and toolbar come from two view models, with every view
 * update delegated to one applier built around the bound error content view. Dependencies are
 * looked up lazily from the enclosing fragments, and both view model factories read from them, so
 * the lookup runs when a view model is first used. In onViewCreated, back presses and button
 * clicks go to the error view model, insets are passed to the applier, and both state flows are
 * collected only while the view lifecycle allows it.
 */
package app.errorscreen

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import viewmodel.collectParentFragments
import app.errorview.PlusExternalModule
import app.insets.ViewInsetsHandler
import com.midalor.skazbuka.R
import app.status.StatusViewModel
import app.ui.util.getViewLifecycleScope
import app.ui.util.launchCollect
import app.ui.util.viewBinding
import com.yandex.plus.pay.ui.core.internal.selrelia.ui.error.ErrorContentView

internal class ErrorScreenFragment : Fragment(R.layout.fragment_error_screen) {

    private val errorContentView: ErrorContentView by viewBinding<ErrorContentView>(R.id.error_content_view)

    private val dependencies: PlusFeatureModuleK by lazy { findDependencies() }

    private val plusPayViewModel: StatusViewModel by viewModels(
        factoryProducer = { dependencies.statusViewModelFactory },
    )

    private val errorViewModel: ErrorScreenViewModel by viewModels(
        factoryProducer = { dependencies.errorViewModelFactory },
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the callback is dropped with the view and a recreated
        // view does not add a second one; back closes through the router instead of the default
        // back handling.
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner) { errorViewModel.dismiss() }

        val applier = PlusExternalModule(
            errorContentView,
            dependencies.themeProvider,
            dependencies.stringsResolver,
            dependencies.imageLoader,
            onCloseClick = errorViewModel::onCloseButtonClick,
            onPrimaryButtonClick = errorViewModel::onPrimaryButtonClick,
            onSecondaryButtonClick = errorViewModel::onSecondaryButtonClick
        )
        val insetsHandler = ViewInsetsHandler()
        // The padding and margin callbacks must be registered here, before applyInsets is called
        // on the root view below.
        insetsHandler.withStrategy(applier::applyInsets) {
            paddingCallback()
            marginCallback()
        }
        insetsHandler.applyInsets(view)

        // flowWithLifecycle pauses collection while the view is below STARTED, and the view
        // lifecycle scope cancels it when the view is destroyed.
        plusPayViewModel.state
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchCollect(getViewLifecycleScope(), applier::applyToolbarState)

        errorViewModel.getContentState()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchCollect(getViewLifecycleScope()) { state -> applier.applyValue(state.content) }
    }

    // Takes the first component of the enclosing hosts that provides this screen's dependencies.
    private fun findDependencies(): PlusFeatureModuleK {
        val holders = collectParentFragments()
        // If no enclosing fragment matches, this throws, and the message lists the fragments that
        // were searched.
        return holders
            .firstNotNullOfOrNull { fragment -> fragment.dependencies as? PlusFeatureModuleK }
            ?: throw NoSuchElementException("Dependencies ${PlusFeatureModuleK::class.java} do not exist in $holders!")
    }
}
