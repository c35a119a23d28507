/*
 * Shows an exit screen drawn with DivKit and relays the screen's payment actions to the host's
 * event bus. The host must call setCallbacks before the view is created, because onCreateView
 * reads the callbacks to inject dependencies. onCreate reads the theme and the payment flag, and
 * onViewCreated starts a load in the view model. It also forwards action URIs as confirm or
 * decline calls. When the bus state reaches Done, it renders the latest loaded data through
 * applyDivData. The div view and binding live only as long as the fragment's view.
 */
package app.exitscreen

import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import action.ActionFlowReceiver
import app.assets.DivDataWithVariables
import util.resolveBoolean
import app.databinding.ExitScreenBinding
import app.di4.AppDependencies
import app.di4.ViewComponentFactory
import app.host.ExitScreenCallbacks
import app.host.ExitScreenHost
import app.money.EventBus
import theming.Attrs as ThemeAttributes
import com.yandex.div.DivDataTag
import com.yandex.div.core.Div2Context
import com.yandex.div.core.DivConfiguration
import com.yandex.div.core.view2.Div2View
import com.yandex.div.data.DivParsingEnvironment
import com.yandex.div.data.Variable
import com.yandex.payment.sdk.ui.State
import javax.inject.Inject
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

internal class ExitScreenFragment : Fragment(), ExitScreenHost {

	@Inject lateinit var actionFlowReceiver: ActionFlowReceiver
	@Inject lateinit var viewModelFactory: ExitScreenViewModelFactory
	@Inject lateinit var divConfiguration: DivConfiguration
	@Inject lateinit var divActionHandler: DivParsingEnvironment

	/**
	 * Lazy, so callbacks is read only on first use in onViewCreated, after setCallbacks and
	 * injection.
	 */
	private val sdkComponent: EventBus by lazy { callbacks.eventBus }

	private val viewModel: ExitScreenViewModel by viewModels { viewModelFactory }

	/**
	 * Created in onViewCreated and bound to that view's viewLifecycleOwner, so it must not be used
	 * before the view exists.
	 */
	private lateinit var divContext: Div2Context

	private var isPaymentContext = false
	private var isLightTheme = true
	private lateinit var callbacks: ExitScreenCallbacks
	private var divView: Div2View? = null
	private lateinit var layoutChangeListener: View.OnLayoutChangeListener

	private var binding: ExitScreenBinding? = null

	/**
	 * Must run before onCreateView, since callbacks is lateinit and reading it earlier throws
	 * UninitializedPropertyAccessException.
	 */
	override fun setCallbacks(callbacks: ExitScreenCallbacks) {
		this.callbacks = callbacks
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Passes true as the default for the theme attribute; requireArguments throws unless
		// arguments were set, as newInstance does.
		isLightTheme = requireContext().theme.resolveBoolean(ThemeAttributes.isLightTheme, defaultValue = true)
		isPaymentContext = requireArguments().getBoolean("isPaymentContext", false)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// Injection runs here, so the injected fields and the viewModel factory are ready only
		// from this point, including in onViewCreated.
		ViewComponentFactory.factory().create(callbacks.get(this, AppDependencies::class.java), requireActivity(), requireActivity().applicationContext, requireActivity().application, callbacks.componentCallbacks()).inject(this)

		binding = ExitScreenBinding.inflate(inflater, container, false)

		return requireBinding().root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// The context is built again each time the view is, tied to that view's lifecycle; the
		// isLightTheme variable is declared for the div layouts.
		divContext = Div2Context(requireActivity(), divConfiguration, lifecycleOwner = viewLifecycleOwner)
		divContext.divVariableController.declare(Variable.BooleanVariable("isLightTheme", isLightTheme))

		// Each call starts a fresh load, so every view recreation fetches the exit screen again.
		viewModel.setPaymentContext(isPaymentContext)

		layoutChangeListener = ChangeListener(requireBinding().root)
		requireBinding().root.addOnLayoutChangeListener(layoutChangeListener)

		viewLifecycleOwner.lifecycleScope.launch {
			actionFlowReceiver.flow.collect { uri ->
				if (uri.host == "confirm" && uri.scheme == "payment-sdk") {
					sdkComponent.confirm()
				}
				if (uri.host == "decline" && uri.scheme == "payment-sdk") {
					sdkComponent.decline()
				}
			}
		}

		// Every Done state launches a new collector tied to the view lifecycle.
		sdkComponent.state.observe(viewLifecycleOwner) { state ->
			if (state == State.Done) {
				viewLifecycleOwner.lifecycleScope.launch {
					repeatOnLifecycle(Lifecycle.State.CREATED) {
						// The shared flow replays its last emission, so take(1) gets the most
						// recently loaded data, or waits for the first load to finish.
						viewModel.stateFlow.take(1).collect { applyDivData(it) }
					}
				}
			}
		}
	}

	/**
	 * Dropping the references lets the destroyed view hierarchy be freed; requireBinding throws
	 * until the next onCreateView.
	 */
	override fun onDestroyView() {
		super.onDestroyView()
		divView = null
		binding = null
	}

	private fun requireBinding(): ExitScreenBinding {
		return checkNotNull(binding)
	}

	/**
	 * Reuses the existing div view unless it is missing or not attached to this binding's
	 * container, as after view recreation.
	 */
	private fun applyDivData(divData: DivDataWithVariables) {
		if (divView == null || divView?.parent != requireBinding().container) {
			divView = Div2View(divContext)
			divView?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
			divView?.id = View.generateViewId()
		}
		// Adds the view only when the container is empty.
		if (requireBinding().container.childCount == 0) requireBinding().container.addView(divView)

		// Tags the data with its logId.
		divView?.setData(divData.divData, DivDataTag(divData.divData.logId))
		// Variables are applied after the view has been laid out with the new data
		divView?.post { divData.variables.forEach { (key, value) -> divView?.setVariable(key, value) } }
	}

	/**
	 * Ends any running transitions on the target each time the observed view lays out again.
	 */
	private class ChangeListener(private val target: ViewGroup) : View.OnLayoutChangeListener {

		override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
			TransitionManager.endTransitions(target)
		}
	}

	companion object {

		/**
		 * The flag travels in the arguments under the key that onCreate reads, so it survives
		 * fragment recreation.
		 */
		fun newInstance(isPaymentContext: Boolean): ExitScreenFragment {
			return ExitScreenFragment().apply {
				arguments = bundleOf("isPaymentContext" to isPaymentContext)
			}
		}
	}
}
