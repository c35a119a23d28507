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
import assets.resolveBoolean
import com.yandex.payment.sdk.ui.ScreenState
import databinding.LicenseBinding
import app.di4.AppDependencies
import app.di4.PanelComponentFactory
import host.LicenseCallbacks
import host.LicenseHost
import javax.inject.Inject
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import money.ThemeAttributes

/**
 * Fragment that shows the license document.
 */
internal class LicenseFragment : Fragment(), LicenseHost {

    /**
     * Injected fields are filled by the panel component in onCreateView. Reading them before that
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var actionFlowReceiver: ActionFlowReceiver

    @Inject
    lateinit var viewModelFactory: LicenseViewModelFactory

    @Inject
    lateinit var divConfiguration: g8.j_2

    @Inject
    lateinit var divLoader: X8.b_2

    /**
     * Must be set through setCallbacks before onCreateView, because injection there reads it.
     */
    private lateinit var callbacks: LicenseCallbacks

    private var binding: LicenseBinding? = null
    /**
     * Valid only while the view exists, between onCreateView and view destruction. Throws
     * IllegalStateException when the binding is null.
     */
    private val requiredBinding: LicenseBinding
        get() = checkNotNull(binding)
    /**
     * Created on first access in onViewCreated, after injection has supplied the factory.
     */
    private val viewModel: LicenseViewModel by viewModels { viewModelFactory }

    private val licenseStore by lazy { callbacks.eventBus }
    /**
     * Built once per fragment instance and keeps the viewLifecycleOwner that was current on first
     * use.
     */
    private val divContext: g8.e_2 by lazy {
        g8.e_2(
            baseContext = requireActivity(),
            configuration = divConfiguration,
            lifecycleOwner = viewLifecycleOwner,
        )
    }

    private var divView: D8.j_2? = null
    private var isLightTheme: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Injection happens here rather than in onCreate, so injected fields exist only from this
        // point on.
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
        // Defaults to a light theme when the attribute cannot be resolved.
        isLightTheme = requireContext().theme.resolveBoolean(ThemeAttributes.isLightTheme, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This call also starts a fresh license fetch.
        viewModel.setLightTheme(isLightTheme)
        callbacks.setProgressVisible(isVisible = false)
        callbacks.setCloseEnabled(isEnabled = false)

        // A payment-sdk://close_legal action closes the license screen.
        lifecycleScope.launch {
            // Runs on the fragment's lifecycleScope, so it keeps collecting until the fragment,
            // not its view, is destroyed.
            actionFlowReceiver.flow.collect { uri ->
                if (uri.host == "close_legal" && uri.scheme == "payment-sdk") {
                    licenseStore.close()
                }
            }
        }

        licenseStore.state().observe(viewLifecycleOwner) { state: ScreenState ->
            if (state == ScreenState.Shown) {
                lifecycleScope.launch {
                    // The result flow replays its last value, so take(1) renders the latest
                    // license at once if one exists, or else waits for the first one.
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

    override fun setCallbacks(callbacks: LicenseCallbacks) {
        this.callbacks = callbacks
    }

    private fun renderDivData(divData: DivDataWithVariables) {
        // A new view is made when there is none or when the old one belongs to an earlier
        // container.
        if (divView == null || divView?.parent != requiredBinding.container) {
            divView = D8.j_2(divContext).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                id = View.generateViewId()
            }
        }
        // Only an empty container receives the view, so repeated renders never add duplicates.
        if (requiredBinding.container.childCount == 0) {
            requiredBinding.container.addView(divView)
        }
        divView?.s0(divData.divData, f8.a_2(divData.divData.b))

        // Variables are applied in a task posted to the view.
        divView?.post {
            divData.variables.forEach { (name, value) ->
                divView?.u0(name, value)
            }
        }
    }

    companion object {
        fun newInstance(): LicenseFragment = LicenseFragment().apply {
            "ARG_TYPE" to true
        }
    }
}
