/*
 * Hosts the license screen: it injects its dependencies through a panel component, then renders a
 * layout document produced by LicenseViewModel into the binding's container. setCallbacks must run
 * before onCreateView, because injection, the progress and close controls and licenseStore all
 * read the callbacks. On view creation it builds the Div2Context, hands the theme to the view
 * model (which starts the fetch), and listens for action URIs that close the screen. Each time the
 * store reports ScreenState.Shown, it takes the latest fetched result and renders it.
 */
package license

import action.ActionFlowReceiver
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.assets.DivDataWithVariables
import util.resolveBoolean
import com.yandex.div.DivDataTag
import com.yandex.div.core.Div2Context
import com.yandex.div.core.DivConfiguration
import com.yandex.div.core.view2.Div2View
import com.yandex.div.data.DivParsingEnvironment
import com.yandex.payment.sdk.ui.ScreenState
import databinding.LicenseBinding
import app.di4.AppDependencies
import app.di4.PanelComponentFactory
import host.LicenseCallbacks
import host.LicenseHost
import javax.inject.Inject
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import theming.Attrs as ThemeAttributes

/**
 * Fragment that shows the license document.
 */
internal class LicenseFragment : Fragment(), LicenseHost {

    @Inject
    lateinit var actionFlowReceiver: ActionFlowReceiver

    @Inject
    lateinit var viewModelFactory: LicenseViewModelFactory

    @Inject
    lateinit var divConfiguration: DivConfiguration

    @Inject
    lateinit var divLoader: DivParsingEnvironment

    /**
     * Set only through setCallbacks; reading it before that throws.
     */
    private lateinit var callbacks: LicenseCallbacks

    private var binding: LicenseBinding? = null
    /**
     * Throws IllegalStateException outside the window from onCreateView to onDestroyView, where
     * binding is null.
     */
    private val requiredBinding: LicenseBinding
        get() = checkNotNull(binding)
    /**
     * The delegate is lazy, so viewModelFactory is first read in onViewCreated, after injection
     * has run.
     */
    private val viewModel: LicenseViewModel by viewModels { viewModelFactory }

    /**
     * eventBus is read once, on first use, and the same object is reused afterwards.
     */
    private val licenseStore by lazy { callbacks.eventBus }
    /**
     * Created in onViewCreated and bound to that view's viewLifecycleOwner, so it must not be used
     * before the view exists.
     */
    private lateinit var divContext: Div2Context

    /**
     * Cleared in onDestroyView and recreated by renderDivData for the next view.
     */
    private var divView: Div2View? = null
    private var isLightTheme: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Injection happens here rather than in onCreate; onCreate uses no injected field, and
        // onViewCreated runs after this.
        PanelComponentFactory.factory()
            .create(
                appDependencies = callbacks.provide(this, AppDependencies::class.java),
                fragmentActivity = requireActivity(),
                context = requireActivity().applicationContext,
                application = requireActivity().application,
                screenRouter = callbacks.panelRouter(),
            )
            .inject(fragment = this)

        val inflatedBinding = LicenseBinding.inflate(inflater, container, false)
        binding = inflatedBinding
        return inflatedBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // true is passed as the fallback when the theme attribute cannot be resolved.
        isLightTheme = requireContext().theme.resolveBoolean(ThemeAttributes.isLightTheme, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        divContext = Div2Context(
            baseContext = requireActivity(),
            configuration = divConfiguration,
            lifecycleOwner = viewLifecycleOwner,
        )
        // Besides storing the theme, this call launches the license fetch whose result later
        // arrives on resultFlow.
        viewModel.setLightTheme(isLightTheme)
        callbacks.setProgressVisible(isVisible = false)
        callbacks.setCloseEnabled(isEnabled = false)

        // A payment-sdk://close_legal action closes the license screen.
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs on the view's lifecycleScope, so it stops collecting when the view is destroyed.
            actionFlowReceiver.flow.collect { uri ->
                if (uri.host == "close_legal" && uri.scheme == "payment-sdk") {
                    licenseStore.close()
                }
            }
        }

        // Only the Shown state triggers rendering, and each Shown emission launches a separate
        // collector.
        licenseStore.state().observe(viewLifecycleOwner) { state: ScreenState ->
            if (state == ScreenState.Shown) {
                viewLifecycleOwner.lifecycleScope.launch {
                    // The block reruns whenever the view lifecycle returns to CREATED; because
                    // resultFlow replays one value, take(1) renders the latest result once per run
                    // and then ends.
                    repeatOnLifecycle(Lifecycle.State.CREATED) {
                        viewModel.resultFlow
                            .take(1)
                            .collect {
                                renderDivData(it)
                            }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        divView = null
        binding = null
    }

    override fun setCallbacks(callbacks: LicenseCallbacks) {
        this.callbacks = callbacks
    }

    private fun renderDivData(divData: DivDataWithVariables) {
        // A new view is built when none exists or when the old one is not inside the current
        // container, for example after the view was recreated.
        if (divView == null || divView?.parent != requiredBinding.container) {
            divView = Div2View(divContext).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                id = View.generateViewId()
            }
        }
        // Adds the view only when the container is empty, so repeated renders reuse one child
        // instead of stacking copies.
        if (requiredBinding.container.childCount == 0) {
            requiredBinding.container.addView(divView)
        }
        // The tag is taken from the document's logId.
        divView?.setData(divData.divData, DivDataTag(divData.divData.logId))

        // Variables are applied in a task posted to the view.
        divView?.post {
            divData.variables.forEach { (name, value) ->
                divView?.setVariable(name, value)
            }
        }
    }

    companion object {
        /**
         * The "ARG_TYPE" to true expression is evaluated and then discarded.
         */
        fun newInstance(): LicenseFragment = LicenseFragment().apply {
            "ARG_TYPE" to true
        }
    }
}
