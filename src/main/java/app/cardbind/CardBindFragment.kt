/*
 * Hosts a bind-only card entry form: it builds a CardView, wires the host's payment button and,
 * when allowed, an NFC scanner child fragment, then renders whatever the view model emits. The
 * CardInputBridge is shared. The fragment attaches the CardView to it, and the factory hands the
 * same bridge and the LiveCardPresenter to PaymentVerifyViewModel. Three LiveData streams from
 * that view model drive the render methods, which forward screen, button and 3DS changes to
 * CardBindCallbacks. setCallbacks must run before onViewCreated, because the lateinit callbacks
 * field is read there and in every render method.
 */
package app.cardbind

import payment.AnalyticsEvents
import payment.EventReporter
import analytics.FlowType
import app.payment8.PaymentScreen
import paymentapi.PaymentApi
import binding.LegalInfoMapper
import callbacks.PaymentButtonCallbacks
import callbacks.ResultCallbacks
import payment.presenter.CardInputBridge
import payment.presenter.LiveCardPresenter
import navigation.NavExtras
import app.injection.AppComponent
import payment.config.ExperimentFlags
import di.DependencyProvider
import di.findComponent
import payment.flow.PaymentCallbacksHolder
import payment.flow.StringResources
import app.payment8.BoundCard
import app.payment8.PaymentError
import app.money.BindingFragment
import money.CardMode
import money.CardView
import money.CardViewFactory
import money.CardViewFactoryProvider
import app.money.ThemeHolder
import nfc.NfcSupport
import app.nfc.NfcFragment
import app.nfc.NfcResult
import app.nfc.listenForCards
import app.res.StringIds
import app.res.ViewIds
import payment.contract.ButtonAction
import payment.contract.ButtonController
import payment.contract.PaymentChallengeEvent
import payment.contract.PaymentStatus
import util.attachView
import com.yandex.payment.sdk.ui.ExitViewModel
import com.yandex.payment.sdk.ui.view.HeaderView
import com.yandex.payment.sdk.ui.view.ProgressResultView
import com.yandex.payment.sdk.ui.view.payment.PaymentButtonView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

/**
 * The view binding type LegalInfoMapper comes from BindingFragment; binding is assigned in
 * onCreateView before any other method here reads it.
 */
internal class CardBindFragment : BindingFragment<LegalInfoMapper>() {
    /**
     * Set only through setCallbacks. Reading it earlier throws
     * UninitializedPropertyAccessException, and the same object is passed on to the NFC child
     * fragment.
     */
    private lateinit var callbacks: CardBindCallbacks

    /**
     * Created once per fragment instance, so it outlives view recreation; it is bound to a new
     * CardView in each onViewCreated and released in onDestroyView.
     */
    private val cardInputBridge = CardInputBridge(CardMode.BindOnly)

    /**
     * Lazy, so paymentRouter, declared below, is resolved on first use rather than during
     * construction.
     */
    private val mediator: LiveCardPresenter by lazy {
        LiveCardPresenter(paymentRouter)
    }
    /**
     * Activity-scoped, so the close and exit buttons raise the confirm dialog owned by the
     * activity rather than by this fragment.
     */
    private val cardInputViewModel: ExitViewModel by activityViewModels()
    /**
     * Used only to report analytics events; looked up lazily because the DI component can only be
     * found once the fragment is attached.
     */
    private val paymentRouter: EventReporter by lazy {
        findComponent(DependencyProvider::class.java, this).components().get(AppComponent::class.java).eventReporter()
    }
    /**
     * The first access, at the observe calls in onViewCreated, creates the model. Passing this as
     * the SavedStateRegistryOwner and arguments as defaultArgs puts ARG_VERIFY_CARD_ID into the
     * model's SavedStateHandle.
     */
    private val cardBindViewModel: PaymentVerifyViewModel by viewModels {
        CardBindViewModelFactory(
            findComponent(DependencyProvider::class.java, this).components().get(AppComponent::class.java).paymentApi(),
            findComponent(DependencyProvider::class.java, this).components().get(AppComponent::class.java)
                .paymentCallbacksHolder(),
            mediator,
            cardInputBridge,
            this,
            arguments
        )
    }

    /**
     * Must be called before the view is created; the host supplies the button, web view and result
     * handlers.
     */
    fun setCallbacks(callbacks: CardBindCallbacks) {
        this.callbacks = callbacks
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The scanner provider argument is read but not kept.
        requireArguments().getParcelable<NavExtras>("CAMERA_CARD_SCANNER_PROVIDER")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LegalInfoMapper.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val headerView: HeaderView = binding.headerView
        // Only the payment method title stays visible; the back buttons, personal info block and
        // save checkbox are hidden for binding.
        headerView.setTitleText(null)
        binding.paymethodTitle.setText(StringIds.paymethodTitle)
        binding.personalInfoBackButton.visibility = View.GONE
        binding.personalInfoTitle.visibility = View.GONE
        binding.personalInfoView.visibility = View.GONE
        binding.paymethodTitle.visibility = View.VISIBLE
        binding.paymethodBackButton.visibility = View.GONE
        binding.saveCheckbox.visibility = View.GONE

        // Initial label only; renderFormState replaces text and visibility once the view model
        // emits a button state.
        callbacks.setPaymentButtonText(getString(StringIds.buttonNext))
        // Each click reports the bind click event and then calls resetCardInput on the view model.
        callbacks.setPaymentButtonAction {
            paymentRouter.report(AnalyticsEvents.events().bindButtonClicked())
            cardBindViewModel.resetCardInput()
        }

        val colors = ThemeHolder.getColor(requireContext())
        val cardViewFactory: CardViewFactory = CardViewFactoryProvider.create(colors)
        // The view is created in BindOnly mode, matching the mode given to cardInputBridge.
        val cardView: CardView = cardViewFactory.create(
            requireContext(),
            CardMode.BindOnly,
        )
        cardView.setPaymentApi(
            findComponent(DependencyProvider::class.java, this).components().get(AppComponent::class.java).paymentApi()
        )
        // Gives the bridge, and through it the view model, access to this view's input.
        cardInputBridge.bindCardView(cardView)
        binding.cardContainer.addView(cardView)
        // show runs only on first creation; after recreation from saved state the call is skipped.
        if (savedInstanceState == null) {
            cardView.show()
        }

        binding.headerView.setCloseButton(true, cardInputViewModel::showConfirmDialog)
        binding.progressResultView
            .setExitButtonCallback(cardInputViewModel::showConfirmDialog)

        val isNfcAvailable = NfcSupport.isAvailable(requireContext())
        val isNfcScannerEnabled = ExperimentFlags.isNfcScannerEnabled()
        // The scanner is added only when both the experiment flag and device NFC support are true;
        // otherwise its container is hidden. replace with a fixed tag keeps at most one scanner
        // fragment in the container.
        if (!isNfcScannerEnabled || !isNfcAvailable) {
            binding.nfcScannerFragmentLayout.visibility = View.GONE
        } else {
            binding.nfcScannerFragmentLayout.visibility = View.VISIBLE
            val nfcFragment = NfcFragment()
            nfcFragment.setCallbacks(callbacks)
            childFragmentManager
                .beginTransaction()
                .replace(binding.nfcScannerFragmentLayout.id, nfcFragment, "nfc_fragment")
                .commit()
        }

        // Observing with viewLifecycleOwner detaches these observers in onDestroyView, so the
        // renderers never touch a destroyed binding.
        cardBindViewModel.getPaymentState().observe(viewLifecycleOwner, ::renderProcessState)
        cardBindViewModel.getCardInputState().observe(viewLifecycleOwner, ::renderFormState)
        cardBindViewModel.getChallengeState().observe(viewLifecycleOwner, ::renderErrorState)

        // The flag is checked again when a result arrives. Card details are applied only if it is
        // still on, but the scan event is reported either way.
        listenForNfcResult(this) { result ->
            if (ExperimentFlags.isNfcScannerEnabled()) {
                val card = result.cardNumber
                val expDate = result.date
                // post defers the update to the view's message queue, so it runs after pending
                // layout work on cardView.
                cardView.post {
                    cardView.setCardDetails(card, expDate)
                }
            }
            paymentRouter.report(AnalyticsEvents.events().nfcCardScanned())
        }
    }

    /**
     * Thin wrapper that registers the callback on the given fragment via listenForCards.
     */
    private fun listenForNfcResult(fragment: Fragment, onGetNfcResult: (NfcResult) -> Unit) {
        fragment.listenForCards(onGetNfcResult)
    }

    /**
     * Idle hides the button. Action shows it disabled with the action's label. Show enables it
     * and, for ShowProcess, also reports that processing started.
     */
    private fun renderFormState(state: ButtonController.ButtonState) {
        when (state) {
            is ButtonController.ButtonState.ButtonStateIdle -> {
                callbacks.showPaymentButton(false)
            }

            is ButtonController.ButtonState.ButtonStateAction -> {
                callbacks.setPaymentButtonText(titleResource(state.action))
                callbacks.showPaymentButton(true)
                callbacks.setPaymentButtonState(PaymentButtonView.State.Disabled)
            }

            is ButtonController.ButtonState.ButtonStateShow -> {
                callbacks.setPaymentButtonText(titleResource(state.action))
                callbacks.showPaymentButton(true)
                callbacks.setPaymentButtonState(
                    PaymentButtonView.State.Enabled,
                )

                if (state.action == ButtonAction.ShowProcess) {
                    paymentRouter.report(
                        AnalyticsEvents.events().processStarted(
                            PaymentScreen.CARD_BIND,
                        ),
                    )
                }
            }
        }
    }

    /**
     * Maps each ButtonAction to its string resource; ShowNext gives the same label set at view
     * creation.
     */
    private fun titleResource(title: ButtonAction): String {
        val resId = when (title) {
            ButtonAction.ShowNext -> StringIds.buttonNext
            ButtonAction.ShowProcess -> StringIds.buttonProcess
        }
        return getString(resId)
    }

    private fun renderProcessState(state: PaymentStatus.ScreenState) {
        val rootView: LinearLayout = binding.root
        // Each emission moves the root layout into the container with id rootContainer, searched
        // from the activity's root view, so that view must exist there.
        val placeholder: ViewGroup = requireView().rootView.findViewById(ViewIds.rootContainer)
        attachView(rootView, placeholder)
        when (state) {
            is PaymentStatus.ScreenState.ScreenStateCard -> {
                callbacks.showSuccess(state.card)
            }

            is PaymentStatus.ScreenState.ScreenStateResult -> {
                // This flow does not handle a plain result state; receiving one throws
                // IllegalStateException and crashes the screen.
                error("Illegal model state $state")
            }

            is PaymentStatus.ScreenState.ScreenStateError -> {
                callbacks.showFailure(state.error)
            }

            is PaymentStatus.ScreenState.ScreenStateHidden -> {
                // Hidden means the form is showing: progress is hidden, header and scroll view are
                // shown, and formShown is reported on every such emission.
                paymentRouter.report(
                    AnalyticsEvents.events().formShown(
                        FlowType.BIND,
                    ),
                )
                binding.progressResultView.visibility = View.GONE
                binding.headerView.visibility = View.VISIBLE
                binding.scrollView.visibility = View.VISIBLE
            }

            is PaymentStatus.ScreenState.ScreenStateIdle -> {
                // Idle swaps the form for a loading indicator with the shared progress message.
                binding.progressResultView.visibility = View.VISIBLE
                binding.progressResultView
                    .setState(
                        ProgressResultView.State.Loading(StringResources.get().progressMessage())
                    )
                binding.headerView.visibility = View.GONE
                binding.scrollView.visibility = View.GONE
            }
        }
    }

    /**
     * Url opens the page with the default empty list; Challenge passes trustedUrls as the second
     * argument, which the callback calls cookies.
     */
    private fun renderErrorState(state: PaymentChallengeEvent.Web3dsState) {
        when (state) {
            is PaymentChallengeEvent.Web3dsState.Web3dsStateUrl -> {
                callbacks.showWebView(state.url.toString())
            }

            is PaymentChallengeEvent.Web3dsState.Web3dsStateChallenge -> {
                callbacks.showWebView(state.url.toString(), state.trustedUrls)
            }

            is PaymentChallengeEvent.Web3dsState.Web3dsStateHide -> {
                callbacks.closeWebView()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the bridge's reference, since the bridge lives as long as this fragment and the
        // view model while the CardView belongs to the destroyed layout.
        cardInputBridge.bindCardView(null)
    }

    override fun onPause() {
        super.onPause()
        // Reported on every pause, so backgrounding the app also counts as a screen close.
        paymentRouter.report(
            AnalyticsEvents.events().screenClosed(
                PaymentScreen.CARD_BIND,
            ),
        )
    }

    /**
     * Builds the view model with the SavedStateHandle that AbstractSavedStateViewModelFactory
     * derives from the owner's registry and defaultArgs.
     */
    class CardBindViewModelFactory(
        private val paymentApi: PaymentApi,
        private val paymentCallbacksHolder: PaymentCallbacksHolder,
        private val mediator: LiveCardPresenter,
        private val cardInputBridge: CardInputBridge,
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

        /**
         * key and modelClass are ignored and a PaymentVerifyViewModel is always returned, so the
         * cast holds only when that class is requested.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            return PaymentVerifyViewModel(
                paymentApi,
                paymentCallbacksHolder,
                mediator,
                cardInputBridge,
                handle
            ) as T
        }
    }

    companion object {
        private const val ARG_VERIFY_CARD_ID = "ARG_VERIFY_CARD_ID"
        /**
         * Both arguments may be null. The scanner key literal must match the one read in onCreate.
         */
        fun newInstance(verifyCardId: String?, cameraCardScannerProvider: NavExtras?): CardBindFragment {
            val fragment = CardBindFragment()
            val args = bundleOf(
                ARG_VERIFY_CARD_ID to verifyCardId,
                "CAMERA_CARD_SCANNER_PROVIDER" to cameraCardScannerProvider,
            )
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Implemented by the host, which also receives the button and result calls from
     * PaymentButtonCallbacks and ResultCallbacks.
     */
    interface CardBindCallbacks : PaymentButtonCallbacks, ResultCallbacks {
        /**
         * cookies defaults to empty, which is what the Url state relies on.
         */
        fun showWebView(url: String, cookies: List<String> = emptyList())
        fun closeWebView()
        fun showSuccess(card: BoundCard)
        fun showFailure(error: PaymentError)
    }
}
