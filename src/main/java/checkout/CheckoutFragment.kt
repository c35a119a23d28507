/*
 * Renders each state of the checkout view model into a fixed layout and sends every tap and back
 * press to the view model. Each state redraws the offer from its model. Progress shows only while
 * loading and the pay button only when loaded, and a status text appears for the error and
 * confirmation states. The confirmation page loads into the WebView once per url, and its finished
 * load is reported as the dialog being dismissed.
 */
package checkout

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import adapters.CompositeOfferModel
import app.richtext.toPlainText
import app.ui.util.launchCollect
import app.ui.util.viewLifecycleScope
import com.midalor.skazbuka.R
import selrelia.screens.scenarioViewModels

/**
 * The purchase scenario's checkout screen, as ScreenRouter opens it: the offer its view model gives
 * (the tariff and options, the first and next payments, the payment methods to choose from, legal
 * texts) paid with the pay button; over it a payment's progress or the bank's confirmation page.
 */
internal class CheckoutFragment : Fragment(R.layout.checkout_fragment) {
    /**
     * The view model comes from the scenario's factory and is scoped to this fragment.
     */
    private val viewModel by viewModels<CheckoutViewModel> { scenarioViewModels() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pay = view.findViewById<Button>(R.id.checkout_pay)
        val agreement = view.findViewById<CheckBox>(R.id.checkout_agreement)
        val webView = view.findViewById<WebView>(R.id.checkout_web_view)
        pay.setOnClickListener { viewModel.onPayClicked() }
        // The close button reports onPayButtonClicked, which CheckoutLogs logs as a close.
        view.findViewById<Button>(R.id.checkout_close).setOnClickListener { viewModel.onPayButtonClicked() }
        // isChecked is read after the click has toggled the box, so the view model gets the new
        // value.
        agreement.setOnClickListener { viewModel.onMailingAdsChecked(agreement.isChecked) }
        // The bank's page counts as shown once loaded.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) = viewModel.dismissDialog()
        }
        // The callback is tied to the view's lifecycle, so it consumes back presses only while the
        // view exists. It sends them to onStateRefresh instead of leaving the screen.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { viewModel.onStateRefresh() }
        viewModel.state.launchCollect(viewLifecycleScope) { state ->
            view.findViewById<View>(R.id.checkout_progress).isVisible = state is ChallengeViewModel.Loading
            // Loading has no model, so the offer is redrawn only in the other states.
            state.model?.let { show(view, it) }
            pay.isVisible = state is ChallengeViewModel.Loaded
            view.findViewById<TextView>(R.id.checkout_status).text = when (state) {
                is ChallengeViewModel.Error -> "${state.title}\n${state.action}"
                is ChallengeViewModel.ChallengeViewState -> "${state.arrowBackground}\n${state.promoIcon}"
                else -> null
            }
            val page = (state as? ChallengeViewModel.ChallengeViewState)?.offerImageUrl
            // The tag holds the last url loaded, so a repeated confirmation state does not reload
            // the page. A null page clears the tag, so showing the same url again later loads it
            // anew.
            if (page != null && webView.tag != page) webView.loadUrl(page)
            webView.tag = page
            webView.isVisible = page != null
        }
    }

    private fun show(view: View, model: CompositeOfferModel) {
        view.findViewById<TextView>(R.id.checkout_header).text = model.headerText
        view.findViewById<TextView>(R.id.checkout_offers).text =
            model.offersList.joinToString("\n") { listOfNotNull(it.title, it.titleBenefits, it.benefits).joinToString("\n") }
        view.findViewById<TextView>(R.id.checkout_payments).text = listOfNotNull(model.firstPaymentText, model.nextPaymentText).joinToString("\n")
        view.findViewById<TextView>(R.id.checkout_badge).apply {
            isVisible = model.regionalBadgeModel != null
            text = model.regionalBadgeModel?.title
            setCompoundDrawablesRelativeWithIntrinsicBounds(model.regionalBadgeModel?.flagDrawableHash ?: 0, 0, 0, 0)
        }
        // One button per payment method, under its group's title; a tap selects it.
        val methods = view.findViewById<RadioGroup>(R.id.checkout_methods)
        // The list is cleared first because show runs on every state and would otherwise stack
        // duplicate buttons.
        methods.removeAllViews()
        model.paymentMethodsList.forEach { group ->
            group.title?.let { methods.addView(TextView(requireContext()).apply { text = it }) }
            group.items.forEach { method ->
                methods.addView(RadioButton(requireContext()).apply {
                    text = listOfNotNull(method.title, method.subtitle, method.badge).joinToString("\n")
                    isChecked = method.isSelected
                    setOnClickListener { viewModel.onPaymentMethodClicked(method.id) }
                })
            }
        }
        view.findViewById<CheckBox>(R.id.checkout_agreement).apply {
            isVisible = model.agreement != null
            text = model.agreement?.text?.toPlainText()
            isChecked = model.agreement?.isChecked == true
        }
        view.findViewById<TextView>(R.id.checkout_legal).apply {
            // The legal texts are joined with newlines and keep their spans, so their links stay
            // clickable through LinkMovementMethod.
            text = model.legalInfo.fold(SpannableStringBuilder()) { all, text -> if (all.isNotEmpty()) all.append('\n'); all.append(text) }
            movementMethod = LinkMovementMethod.getInstance()
        }
        view.findViewById<Button>(R.id.checkout_pay).text = model.buttonText
    }

    override fun onResume() {
        super.onResume()
        // onScreenShown is reported on every resume, so returning from another screen counts as a
        // new showing.
        viewModel.onScreenShown()
    }
}
