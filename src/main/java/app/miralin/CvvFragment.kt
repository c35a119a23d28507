/*
 * Runs a CVV confirmation screen. The host must pass its CvvCallbacks through setCallbacks before
 * the view is created, because onCreateView uses them to build the injection component.
 * onViewCreated then gives the parcelled arguments to MiraLinViewModel and observes three streams.
 * Input validity switches a layout state variable, confirmation effects go to the callbacks, and
 * action events render the server-driven layout or show progress, errors and success. A
 * CvvInputView arrives later through CvvViewReadyObservable and is captured so that later events
 * can drive it.
 */
package app.miralin

import divmodel.DivData
import divview.DivView
import divparsing.DivParsingEnvironment
import divparsing.VariableEvents
import app.paymentstate.CvvInputState
import checkoutflow.CallbacksHolder
import checkoutflow.CvvCallbacks
import checkoutflow.CvvConfirmEffect
import action.ActionFlowReceiver
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.assets.ThemeColors
import app.checkout3.CvvInputView
import app.checkout3.CvvViewReadyObservable
import app.di4.AppDependencies
import app.di4.DaggerCvvComponent
import app.money.FormStateListener
import app.payment8.CardBrand
import databinding.CvvConfirmBinding
import divrender.DivRenderParams
import divcore.Div2Context
import divcore.DivConfiguration
import payment.AnalyticsEvents
import payment.EventReporter
import payment.EventType
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject

internal class CvvFragment : Fragment(), CallbacksHolder {

    /**
     * Set only through setCallbacks; because it is lateinit, reading it before then throws.
     */
    private lateinit var callbacks: CvvCallbacks

    @Inject
    lateinit var viewModelFactory: CvvViewModelFactory

    @Inject
    lateinit var tracker: ActionFlowReceiver

    @Inject
    lateinit var divConfiguration: DivConfiguration

    @Inject
    lateinit var parsingEnvironment: DivParsingEnvironment

    @Inject
    lateinit var eventReporter: EventReporter

    @Inject
    lateinit var cvvViewReadyObservable: CvvViewReadyObservable

    /**
     * Null until a RenderReady event builds it and again after onDestroyView, so every use goes
     * through a safe call.
     */
    private var divView: DivView? = null

    /**
     * Cleared in onDestroyView; the getter below throws through checkNotNull if the binding is
     * read outside the view's lifetime.
     */
    private var _binding: CvvConfirmBinding? = null
    private val binding: CvvConfirmBinding
        get() = checkNotNull(_binding)

    companion object Factory {

        // Packs the three values into CvvArguments.Values under the same bundle key that
        // onViewCreated reads back.
        fun newInstance(
            cardId: Int,
            cardSystem: String,
            cardSuffix: String
        ): CvvFragment {
            return CvvFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        "paymentsdk_cvv_args_key",
                        CvvArguments.Values(
                            paymentMethodId = cardId,
                            cardSystem = cardSystem,
                            cardSuffix = cardSuffix
                        )
                    )
                }
            }
        }

        // Stores ready-made arguments under that same shared key, so onViewCreated reads both
        // factory paths alike.
        fun newInstanceFromParams(params: CvvArguments): CvvFragment {
            return CvvFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("paymentsdk_cvv_args_key", params)
                }
            }
        }
    }

    /**
     * Created in onViewCreated because requireActivity and viewLifecycleOwner are only valid once
     * the fragment is attached and its view exists; each view gets its own.
     */
    private lateinit var divComponent: Div2Context

    /**
     * The factory lambda reads viewModelFactory only on first access to viewModel, which happens
     * in onViewCreated after injection has filled the field.
     */
    private val viewModelLazy = viewModels<MiraLinViewModel> { viewModelFactory }
    private val viewModel by viewModelLazy

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, inState: Bundle?): View {
        // Injection runs before inflation so that every injected field is set by onViewCreated; it
        // needs callbacks to be set already.
        DaggerCvvComponent.factory()
            .create(
                callbacks.getProvider(this, AppDependencies::class.java),
                callbacks.getPaymentCoordinatorProvider(),
                callbacks.getThreeDsDependenciesProvider()
            )
            .inject(this)

        _binding = CvvConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, inState: Bundle?) {
        super.onViewCreated(view, inState)

        val arguments = requireArguments()
        val args = arguments.getParcelable<CvvArguments>("paymentsdk_cvv_args_key")

        eventReporter.report(
            AnalyticsEvents.instance().screenEvent(EventType.CVV)
        )

        // checkNotNull makes missing arguments fail at once instead of starting the view model
        // with no card data.
        viewModel.init(checkNotNull(args), callbacks.getInitData())

        divComponent = Div2Context(
            baseContext = requireActivity(),
            configuration = divConfiguration,
            lifecycleOwner = viewLifecycleOwner,
        )
        val isLightTheme = ThemeColors.resolveBoolean(requireContext().theme, FormStateListener.isLightTheme, true)
        // The theme flag is put on the component before any layout is rendered, so the layout can
        // read isLightTheme from its first frame.
        divComponent.variableController.putOrUpdate(VariableEvents.BooleanVariable("isLightTheme", isLightTheme))

        callbacks.setToolbarVisible(false)

        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is CvvInputState.Valid -> {
                    // Valid input sets the confirm state to enabled and takes focus away from
                    // whichever view holds it.
                    divView?.setVariable("cvv_confirm_fragment_currentState", "enabled")
                    binding.root.findFocus()?.clearFocus()
                }
                is CvvInputState.Invalid -> divView?.setVariable("cvv_confirm_fragment_currentState", "disabled")
            }
        }

        // Captured by the subscription below so that the Loading, Error and SuccessPay events can
        // drive the input; it stays null until the observable delivers a view.
        var cvvInput: CvvInputView? = null

        cvvViewReadyObservable.subscribe { view ->
            cvvInput = view
            view.setup()
            view.setCardPaymentSystem(CardBrand.MasterCard)
            // Each change in the input's ready state goes to the view model together with the view
            // itself.
            view.setOnReadyListener { isReady -> viewModel.attachCvvInput(isReady, cvvInput = view) }
        }

        binding.closeButton.setOnClickListener {
            viewModel.onDismiss()
        }

        viewModel.cvvResult.observe(viewLifecycleOwner) { effect ->
            when (effect) {
                // Idle and Other need no action here; the other effects each map to exactly one
                // host callback.
                CvvConfirmEffect.Idle -> Unit
                CvvConfirmEffect.Dismiss -> {
                    callbacks.dismiss()
                }
                is CvvConfirmEffect.Approved -> {
                    callbacks.onApproved(effect.result)
                }
                is CvvConfirmEffect.Declined -> {
                    callbacks.onDeclined(
                        errorTitle = effect.errorTitle,
                        errorSubtitle = effect.errorSubtitle
                    )
                }
                is CvvConfirmEffect.Other -> Unit
            }
        }

        // RenderLoading and RenderReady travel on this stream together with the CvvResult events,
        // since both extend CvvResult.
        viewModel.actionEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                RenderLoading -> {
                    binding.paymentsdkProgressBar.visibility = View.VISIBLE
                }
                is RenderReady -> {
                    binding.paymentsdkProgressBar.visibility = View.GONE
                    event.renderData.let {
                        // Templates are parsed into the shared environment first, because
                        // DivData.fromJson resolves the cards against that environment.
                        parsingEnvironment.parseTemplates(it.getTemplatesJson())

                        val data = DivData.fromJson(parsingEnvironment, it.getCardsJson())

                        divView = DivView(divComponent).apply {
                            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT)

                            setData(data, DivRenderParams(this.logId))

                            // A generated id gives the dynamically created view an identity of its
                            // own inside the container.
                            id = View.generateViewId()
                        }

                        binding.divContainer.addView(divView)
                        // Variables from the render data are set in a task queued on the view, so
                        // they apply after the view has been added to the container.
                        divView?.post {
                            it.getVariables().forEach { (name, value) ->
                                divView?.setVariable(name, value)
                            }
                        }
                    }
                }
                CvvResult.Close -> requireActivity().onBackPressed()
                is CvvResult.Error -> {
                    // On error the input leaves its progress state and is reset, and the confirm
                    // state returns to enabled before the host shows the error.
                    cvvInput?.setInProgress(false)
                    cvvInput?.reset()
                    divView?.setVariable("cvv_confirm_fragment_currentState", "enabled")
                    showError(event.errorTitle, event.errorSubtitle)
                }
                CvvResult.Loading -> {
                    cvvInput?.setInProgress(true)
                    // The layout moves to its loading state while the input shows progress, until
                    // an Error or SuccessPay event arrives.
                    divView?.setVariable("cvv_confirm_fragment_currentState", "loading")
                }
                is CvvResult.SuccessPay -> {
                    cvvInput?.showSuccess()

                    // The host's success callback waits 500 ms, so the input's success display
                    // shows before the host reacts.
                    binding.root.postDelayed({
                        callbacks.showSuccess(event.messageRes)
                    }, 500L)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view model's reference to the input, whose view goes away with this fragment's
        // view.
        viewModel.clearCvvInput()
        divView = null
        _binding = null
    }

    private fun showError(@StringRes errorTitle: Int, @StringRes errorSubtitle: Int?) {
        callbacks.showError(errorTitle, errorSubtitle)
    }

    /**
     * Must be called before onCreateView, which reads callbacks to build the component.
     */
    override fun setCallbacks(callbacks: CvvCallbacks) {
        this.callbacks = callbacks
    }
}
