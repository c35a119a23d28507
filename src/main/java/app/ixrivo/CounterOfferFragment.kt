/*
 * Wires the counter-offer screen's views to IxriVoViewModel. The ScenarioComponent is found among
 * the parent fragments and supplies the adapter's theme and image loader. Offer actions, link
 * taps, close and back are all forwarded to the view model. The view model's state flow is
 * collected in the view lifecycle scope: any state sets the progress view, and only Content
 * refills the texts, the error code and the offer list.
 */
package app.ixrivo

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.melrara.IxriVoAdapter
import app.ui.util.launchCollect
import app.ui.util.setTextOrHide
import app.ui.util.viewLifecycleScope
import app.richtext.toSpannableForContext
import com.midalor.skazbuka.R
import com.yandex.plus.pay.internal.model.PlusPayRichText
import com.yandex.plus.pay.ui.feature.tarifficator.mobile.internal.common.di.ScenarioComponent
import selrelia.screens.scenarioViewModels
import text.LinkTouchMovementMethod
import viewmodel.collectParentFragments

/**
 * The purchase scenario's counter-offer screen, as ScreenRouter opens it: the offers its view model
 * gives in place of the one whose purchase failed (a tap on one buys it instead), the screen's texts
 * and links; close and back leave it.
 */
internal class CounterOfferFragment : Fragment(R.layout.counter_offer_fragment) {
    /**
     * The view model factory comes from scenarioViewModels(); the view model itself is created on
     * first access of this property.
     */
    private val viewModel by viewModels<IxriVoViewModel> { scenarioViewModels() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // firstNotNullOf throws NoSuchElementException when no parent fragment's dependencies is a
        // ScenarioComponent, so the screen must sit inside a scenario fragment.
        val scenario = collectParentFragments().firstNotNullOf { it.dependencies as? ScenarioComponent }
        val adapter = IxriVoAdapter(scenario.theme, scenario.imageLoader, viewModel::onOfferAction, viewModel::onLinkClick)
        view.findViewById<RecyclerView>(R.id.counter_offer_offers).let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        view.findViewById<Button>(R.id.counter_offer_close).setOnClickListener { viewModel.onCloseClick() }
        // Tied to viewLifecycleOwner, so the callback is removed with the view. While it is
        // registered, back goes to the view model instead of the default pop.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { viewModel.onBackClick() }
        // Local helper. The link movement method makes spans from toSpannableForContext respond to
        // taps, and a null rich text passes null to setTextOrHide.
        fun TextView.show(text: PlusPayRichText?) {
            movementMethod = LinkTouchMovementMethod()
            setTextOrHide(text?.toSpannableForContext(requireContext(), viewModel::onLinkClick))
        }
        viewModel.state.launchCollect(viewLifecycleScope) { state ->
            view.findViewById<View>(R.id.counter_offer_progress).isVisible = state is IxriVoViewState.Loading
            // Any state other than Content returns here, after the progress line, leaving the last
            // content's texts and list on screen.
            val content = (state as? IxriVoViewState.Content)?.content ?: return@launchCollect
            view.findViewById<TextView>(R.id.counter_offer_title).show(content.title)
            view.findViewById<TextView>(R.id.counter_offer_subtitle).show(content.subtitle)
            view.findViewById<TextView>(R.id.counter_offer_alternative).show(content.alternativeActionText)
            view.findViewById<TextView>(R.id.counter_offer_support).show(content.supportText)
            // The content description is set even when the code text is empty, so accessibility
            // may read something other than the visible text.
            view.findViewById<TextView>(R.id.counter_offer_error_code).apply {
                setTextOrHide(content.errorCode)
                contentDescription = content.errorCodeContentDescription
            }
            // Each offer counts as shown once listed.
            adapter.submitList(content.items) { content.items.indices.forEach(viewModel::onOfferShown) }
        }
    }
}
