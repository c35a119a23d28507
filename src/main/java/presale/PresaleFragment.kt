/*
 * Shows a presale screen inside a parent fragment that supplies a PlusFeatureModuleC dependency.
 * That dependency provides the image loader, the settings and both view model factories. In
 * onViewCreated, the fragment builds a PresaleContentViewController over the content view and
 * forwards every click and back press to actionsViewModel. It then collects toolbar state from
 * presaleViewModel and screen state from actionsViewModel, both bound to the view lifecycle.
 */
package presale

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import com.yandex.plus.pay.ui.core.internal.tarifficator.ui.presale.PresaleContentView
import controller.PresaleContentViewController
import app.insets.ViewInsetsHandler
import com.midalor.skazbuka.R
import app.status.StatusViewModel
import app.ui.util.LifecycleProperty
import util.ViewPropertyCastException
import app.ui.util.getViewLifecycleScope
import app.ui.util.launchCollect
import viewmodel.collectParentFragments
import java.util.NoSuchElementException

internal class PresaleFragment : Fragment(R.layout.presale_fragment) {

    /**
     * Resolved on first access rather than at construction; it throws NoSuchElementException if no
     * parent holder has a PlusFeatureModuleC.
     */
    private val dependency: PlusFeatureModuleC by lazy { resolveDependency() }

    /**
     * The factory producers read the dependency, so first access to either view model also
     * triggers dependency resolution.
     */
    private val presaleViewModel: StatusViewModel by viewModels(factoryProducer = ::getPresaleViewModelFactory)
    private val actionsViewModel: PresaleViewModel by viewModels(factoryProducer = ::getActionsViewModelFactory)

    /**
     * Reads the view through the view lifecycle; a view of the wrong type is rethrown as
     * ViewPropertyCastException carrying the property.
     */
    private val presaleContentView: PresaleContentView by LifecycleProperty(
        { viewLifecycleOwner.lifecycle },
        { property ->
            try {
                requireView().findViewById<View>(R.id.presale_content_view) as PresaleContentView
            } catch (e: ClassCastException) {
                throw ViewPropertyCastException(property, e)
            }
        },
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner, so the callback is dropped when the view is destroyed;
        // while it is active, back presses go to the view model instead of the default handling.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            actionsViewModel.onBackClick()
        }

        // Bound method references evaluate actionsViewModel here, so the view model exists before
        // any click can arrive.
        val presaleContentViewController = PresaleContentViewController(
            view = presaleContentView,
            imageLoader = dependency.imageLoader,
            settings = dependency.settings,
            onCloseClick = actionsViewModel::onCloseClick,
            onOfferSuggestionClick = actionsViewModel::onOfferClick,
            onOriginalOfferClick = actionsViewModel::onBuyClick,
            onLinkClick = actionsViewModel::onLinkClick,
            onLegalTextShown = actionsViewModel::onPresaleShown,
        )

        val insetsHandler = ViewInsetsHandler().apply {
            withStrategy(presaleContentViewController::applyInsets) {
                onAccepted()
                onRejected()
            }
        }
        insetsHandler.applyInsets(view)

        // flowWithLifecycle pauses collection when the view lifecycle drops below STARTED and
        // resumes it when the view returns, so the hidden view is not updated.
        presaleViewModel
            .toolbarState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchCollect(getViewLifecycleScope()) {
                presaleContentViewController.applyToolbarState(it)
            }

        actionsViewModel
            .state
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchCollect(getViewLifecycleScope()) {
                presaleContentViewController.renderState(it)
            }
    }

    /**
     * The when is exhaustive over the sealed interface, so a new state fails to compile until it
     * is handled here; for OfferSuggestion, a null legalText is passed through as is.
     */
    private fun PresaleContentViewController.renderState(state: PresaleState) {
        when (state) {
            PresaleState.InitialLoading -> showInitialLoading()
            is PresaleState.PaymentLoading -> showPaymentLoading(state.text)
            is PresaleState.OfferSuggestion -> showOfferSuggestion(state.loadingText, state.suggestionContent, state.originalOfferButtonText, state.legalText)
        }
    }

    private fun getPresaleViewModelFactory(): ViewModelProvider.Factory = dependency.statusViewModelFactory

    private fun getActionsViewModelFactory(): ViewModelProvider.Factory = dependency.presaleViewModelFactory

    // Takes the first dependencies object of the required type from the parent holders.
    private fun resolveDependency(): PlusFeatureModuleC {
        val holders = collectParentFragments()
        // Returns the first match in the order collectParentFragments yields, so a nearer holder
        // wins only if it comes first.
        for (holder in holders) {
            val dependencies = holder.dependencies
            if (dependencies is PlusFeatureModuleC) {
                return dependencies
            }
        }
        throw NoSuchElementException("Dependencies ${PlusFeatureModuleC::class.java} do not exist in $holders!")
    }
}
