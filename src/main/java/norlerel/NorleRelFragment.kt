/*
 * Shows a confirmation web page or a loading screen, switching between them by each PaymentState
 * the view model emits. Dependencies come lazily from a parent fragment. When the view is created,
 * the web view controller, loading presenter and inset handling are built before state collection
 * starts, so renderState always has both ready. Pay-click, error-retry and back-press events go
 * back to the view model. The controller and last loaded URL live only as long as the view.
 */
package norlerel

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.graphics.Insets
import androidx.core.view.isVisible
import androidx.core.view.marginBottom
import androidx.core.view.marginLeft
import androidx.core.view.marginRight
import androidx.core.view.marginTop
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import app.external.PlusExternalModule
import app.external.PlusExternalModules
import app.insets.InsetsStrategy
import app.insets.ViewInsetsHandler
import app.loading.ui.PlusPaySilentLoadingPresenter
import app.payment.PaymentFlowListener
import app.res.ContainerIds
import app.res.LayoutIds
import app.ui.util.findViewByIdLazy
import app.ui.util.launchCollect
import app.ui.util.setMargins
import app.ui.util.viewLifecycleScope
import app.webview.PlusWebViewBuilder
import com.yandex.plus.pay.ui.core.internal.selrelia.ui.silent.NorleRelLoadingView
import com.yandex.plus.webview.api.WebViewContainer
import com.yandex.plus.webview.core.ChallengeViewModel
import viewmodel.collectParentFragments

internal class NorleRelFragment : Fragment(LayoutIds.norleRelFragment) {

    /**
     * Resolved on first use; throws NoSuchElementException if no collected parent fragment exposes
     * PlusFeatureModuleE dependencies.
     */
    private val component by lazy {
        val holders = collectParentFragments()
        holders.firstNotNullOfOrNull { it.dependencies as? PlusFeatureModuleE }
            ?: throw NoSuchElementException("Dependencies ${PlusFeatureModuleE::class.java} do not exist in $holders!")
    }
    /**
     * The factory reads component, so the dependency lookup runs when the view model is first
     * requested.
     */
    private val viewModel by viewModels<NorleRelViewModel> { component.viewModelFactory() }

    private val webViewContainer by findViewByIdLazy<WebViewContainer>(ContainerIds.webViewContainer)
    private val loadingView by findViewByIdLazy<NorleRelLoadingView>(ContainerIds.loadingView)

    /**
     * Kept only so onResume and onPause can reach the controller; null when no view exists, which
     * makes those calls no-ops.
     */
    private var webViewController: ChallengeViewModel? = null
    /**
     * URL last passed to loadUrl, used to avoid reloading the page when a state is re-emitted.
     */
    private var lastUrl: String? = null

    /**
     * Page-side pay and retry actions are forwarded to the view model through this listener.
     */
    private fun createPaymentCallbacks(): PlusExternalModule {
        return component.externalModuleFactory().create(
            requireActivity(),
            object : PaymentFlowListener {
                override fun onPayClicked() {
                    viewModel.onPayClicked()
                }

                override fun onErrorRetry() {
                    viewModel.onErrorRetry()
                }
            }
        )
    }

    private fun createWebViewController(): ChallengeViewModel {
        return PlusWebViewBuilder(
            webViewContainer,
            PlusExternalModules.from(listOf(createPaymentCallbacks())),
            component.loggerFactory().create(WEB_VIEW_CATEGORY),
            false,
            component.environment().webViewEnvironment(),
            component.schemeResponseCallbacks(),
        ).build()
    }

    private fun setupInsets(
        view: View,
        loadingPresenter: PlusPaySilentLoadingPresenter,
    ) {
        // Margins from the layout, so that insets are added on top of them.
        val lpLeftMargin = webViewContainer.marginLeft
        // Read once, before any insets arrive, so later dispatches start again from the layout
        // values instead of adding up.
        val lpTopMargin = webViewContainer.marginTop
        val lpRightMargin = webViewContainer.marginRight
        val lpBottomMargin = webViewContainer.marginBottom
        ViewInsetsHandler().apply {
            subscribe(object : InsetsStrategy.InsetsReceiver {
                override fun receiveInsets(insets: Insets) {
                    // Example: layout top margin 16 and inset top 24 gives 40; a later inset of 0
                    // gives 16 again.
                    webViewContainer.setMargins(
                        lpLeftMargin + insets.left,
                        lpTopMargin + insets.top,
                        lpRightMargin + insets.right,
                        lpBottomMargin + insets.bottom,
                    )
                    loadingPresenter.applyInsets(insets)
                }
            }) {
                includeSystemBars()
                includeDisplayCutout()
            }
        }.applyInsets(view)
    }

    private fun renderState(
        state: PaymentState,
        loadingPresenter: PlusPaySilentLoadingPresenter,
        controller: ChallengeViewModel,
    ) {
        when (state) {
            is PaymentState.Loading -> {
                webViewContainer.isVisible = false
                loadingPresenter.showLoading()
            }

            is PaymentState.PaymentLoading -> {
                webViewContainer.isVisible = false
                loadingPresenter.showContent(state.loadingContent)
            }

            is PaymentState.Confirmation3ds -> {
                // Example: Confirmation3ds(A, isReady=false) then (A, true) loads A once and only
                // toggles visibility the second time.
                if (lastUrl != state.url) {
                    lastUrl = state.url
                    controller.loadUrl(state.url)
                }
                // Until the page is ready, the loading content covers it and the web view stays
                // hidden.
                if (state.isReady) {
                    webViewContainer.isVisible = true
                    loadingPresenter.hide()
                } else {
                    webViewContainer.isVisible = false
                    loadingPresenter.showContent(state.loadingContent)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle, so the back handler is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            viewModel.onBackPressed()
        }

        val controller = createWebViewController()
        webViewController = controller

        val loadingPresenter = PlusPaySilentLoadingPresenter(loadingView)

        setupInsets(view, loadingPresenter)

        // Collects only while the view lifecycle is at least STARTED, so no rendering happens on a
        // stopped view.
        viewModel.getState().flowWithLifecycle(viewLifecycleOwner.lifecycle).launchCollect(viewLifecycleScope) {
            renderState(it, loadingPresenter, controller)
        }
    }

    override fun onDestroyView() {
        webViewController = null
        // Cleared so a recreated view loads the current URL again instead of skipping it as
        // already loaded.
        lastUrl = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        webViewController?.onResume()
    }

    override fun onPause() {
        // The controller is paused before the fragment itself and resumed after it.
        webViewController?.onPause()
        super.onPause()
    }

    private companion object {
        private const val WEB_VIEW_CATEGORY = "TarifficatorSilentPayment3DSWebView"
    }

}
