package app.sbp.ui

import action.ActionFlowReceiver
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import app.assets.JsonLookupFactory
import app.assets.ThemeColors2
import app.di4.AppDependencies
import app.di4.ErrorCallback
import app.divkit.Div2Context
import app.divkit.data.DivRenderParams
import app.divkit.json.DivParsingEnvironment
import app.divkit.json.DivVariable
import app.divkit.view.DivView
import app.license.FetchSbpScreenUseCase
import app.license.SbpPayments
import app.money.EventBus
import app.money.FormStateListener
import app.payment2.beginStateTransition
import app.payment2.exhaustive
import ids.ResIdProvider
import app.result.ResultAction
import app.result.factory.ResultFragment
import app.result.setClickListeners
import app.sbp.R
import app.sbp.api.SbpBackHandler
import app.sbp.api.SbpCallbacks
import app.sbp.SbpOperation
import app.sbp.databinding.BankSelectionBinding
import app.sbp.di.DaggerSbpBankSelectionComponent
import app.screen.CallbacksScreen
import javax.inject.Inject
import kotlinx.coroutines.launch
import payment.AnalyticsEvents
import payment.EventReporter
import payment.ScreenName
import values.ValueFactory

internal class SbpBankSelectionFragment : Fragment(), SbpBackHandler, CallbacksScreen {

    private var binding: BankSelectionBinding? = null
    private val requireBinding get() = checkNotNull(binding)

    /**
     * The factory lambda reads the injected viewModelFactory, so the first access to viewModel
     * must come after init() has run inject(this).
     */
    private val viewModel by viewModels<BankSelectionViewModel> {
        viewModelFactory
    }

    private lateinit var callbacks: SbpCallbacks


    private val stringProvider: EventBus by lazy {
        callbacks.eventBus()
    }

    private val resourceIdProvider: ResIdProvider by lazy {
        callbacks.resIdProvider()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory


    @Inject
    lateinit var parsingEnvironment: DivParsingEnvironment

    @Inject
    lateinit var eventReporter: EventReporter


    @Inject
    lateinit var actionFlowObservable: ActionFlowReceiver

    @Inject
    lateinit var sbpDivKitConfiguration: SearchViewFactory
    private var searchView: BankSearchView? = null

    @Inject
    lateinit var viewReadyObservable: ErrorCallback

    private var bankView: DivView? = null
    private var divContext: Div2Context? = null


    companion object Factory {

        fun newInstance(
            email: String?,
            sbpOperation: SbpOperation,
            canGoBack: Boolean,
            bankScheme: String?
        ) = SbpBankSelectionFragment().apply {
            // These keys must match the ones read back in init().
            arguments = bundleOf(
                "ARG_EMAIL" to email,
                "ARG_BIND_SBP_TOKEN" to sbpOperation,
                "ARG_CAN_GO_BACK" to canGoBack,
                "ARG_SELECTED_BANK_SCHEME" to bankScheme,
            )
        }

    }

    private fun init() {
        val email = requireArguments().getString("ARG_EMAIL")
        // This throws IllegalStateException when the argument is missing, and ClassCastException
        // when the stored Parcelable is not an SbpOperation.
        val sbpOperation = checkNotNull(
            requireArguments().getParcelable<Parcelable>("ARG_BIND_SBP_TOKEN")
        ) as SbpOperation
        val bankScheme = requireArguments().getString("ARG_SELECTED_BANK_SCHEME")
        DaggerSbpBankSelectionComponent.factory().create(
            component = callbacks.dependencies(this, AppDependencies::class.java),
            coordinatorComponent = callbacks.coordinatorComponent(),
            paymentApiHolder = callbacks.paymentApi(),
            sbpOperation = sbpOperation,
            email = email,
            bankScheme = bankScheme,
            activity = requireActivity(),
            resIdProvider = callbacks.resIdProvider()
        ).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // init() runs here rather than in onCreate and must come before the first use of viewModel
        // or any @Inject field. It reads callbacks, so attachCallbacks must already have been
        // called, or the lateinit access throws.
        init()
        return BankSelectionBinding.inflate(inflater, container, false).also { binding = it }.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the callbacks report finished, the fragment skips view-model setup, state
        // observation and deep-link collection altogether.
        if (callbacks.isFinished()) {
            return
        }

        viewModel.initialize(
            operation = callbacks.operation(),
            bankAppsInfo = callbacks.bankAppsInfo(),
            parsingEnvironment = parsingEnvironment,
            paymentApi = callbacks.paymentApi(),
        )
        callbacks.setCloseButtonVisible(needCloseButton = false)
        observeState()

        // Only BankSearchView instances are wired up. The reference is kept so that g3() can drop
        // it.
        viewReadyObservable.onError {
            if (it is BankSearchView) {
                searchView = it
                it.reset()
                // Each text change pushes two DivKit variables. One is the last bank name the view
                // model derives from the text, the other is the raw filter text.
                it.setOnTextChangeListener { text ->
                    val lastBankName = viewModel.lastBankName(text)
                    bankView?.setVariable(
                        key = "select_bank_screen_last_bank_name",
                        value = lastBankName
                    )
                    bankView?.setVariable(
                        key = "select_bank_screen_bank_name_filter",
                        value = text
                    )
                    bankView?.findViewById<RecyclerView>(R.id.div_external_recycler_view)
                        ?.G1(0)
                }
            }
        }

        // Collection runs only while the view lifecycle is at least STARTED. It is cancelled on
        // stop and a new collect starts on the next start.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                actionFlowObservable.flow.collect { deepLink ->
                    // Only payment-sdk links are handled; any other host is reported as not consumed.
                    val consumed = (deepLink.takeIf { it.scheme == "payment-sdk" })?.let { uri ->
                        when (uri.host) {
                            "back" -> {
                                requireActivity().onBackPressed()
                                true
                            }

                            "select_bank" -> {
                                // A select_bank link with no scheme query parameter is left
                                // unconsumed and selects nothing.
                                val scheme = uri.getQueryParameter("scheme")
                                if (scheme != null) {
                                    viewModel.selectBank(scheme)
                                    true
                                } else {
                                    false
                                }
                            }

                            "close" -> {
                                stringProvider.close()
                                true
                            }

                            "show_legal" -> {
                                stringProvider.showLegal()
                                true
                            }

                            else -> false
                        }
                    }
                    // consumed is null for a non payment-sdk scheme. It is false for an unknown
                    // host, or for select_bank without a scheme.
                    consumed.exhaustive()
                }
            }
        }
    }

    private fun observeState() {
        viewModel.state().observe(viewLifecycleOwner) { onStateChanged(it) }
    }

    private fun onStateChanged(state: BankSelectionViewModel.State) {
        // The transition starts before handleState mutates the views, so the changes are captured.
        // root_container must exist in the window's view tree: a null lookup fails the cast and
        // throws.
        beginStateTransition(
            requireBinding.root,
            requireView().rootView.findViewById<View>(R.id.root_container) as ViewGroup
        )
        handleState(state)
    }


    @Suppress("LongMethod", "CyclomaticComplexMethod")
    private fun handleState(state: BankSelectionViewModel.State) {
        with(requireBinding) {
            when (state) {
                is BankSelectionViewModel.State.Hide -> {
                    callbacks.hide()
                }

                BankSelectionViewModel.State.Idle -> {
                    callbacks.showLoading(
                        needShowContainer = true,
                        message = ValueFactory.ofInt(
                            callbacks.operation().title
                        )
                    )
                }

                is BankSelectionViewModel.State.DataReady -> {
                    // The launch result decides both which analytics event is sent and what the
                    // view model is told.
                    val launched = callbacks.openBankApp(state.bankLink)
                    if (launched) {
                        eventReporter.report(
                            value = AnalyticsEvents.events().bankAppOpened(
                                bankName = state.bankName,
                                bankScheme = state.bankScheme,
                            )
                        )
                    } else {
                        eventReporter.report(
                            value = AnalyticsEvents.events().bankAppNotOpened(
                                bankType = state.bankName,
                            )
                        )
                    }
                    viewModel.onBankAppOpened(sbpAppOpened = launched)
                }

                is BankSelectionViewModel.State.ShowBankView -> {
                    callbacks.hide()
                    divContext = sbpDivKitConfiguration.createDiv2Context(
                        lifecycleOwner = viewLifecycleOwner,
                        cardId = callbacks.cardId()
                    )
                    val theme = requireContext().theme
                    val isLight = ThemeColors2.getBoolean(theme, FormStateListener.isLightTheme, true)
                    // isLightTheme is declared on the context before the DivView is built, so the
                    // card can resolve it when setData runs. It defaults to true when the theme
                    // lacks the attribute.
                    divContext?.variableController()?.declare(DivVariable.BooleanVariable("isLightTheme", isLight))

                    val divData = state.screen.divData
                    bankView = divContext?.let {
                        DivView(it).apply {
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            setData(divData, DivRenderParams(logId))
                            id = View.generateViewId()
                        }
                    }
                    container.addView(bankView)
                    // These variables are applied on a later main-thread message, after addView.
                    // The screen's variables go in first, then isLightTheme as the string "true"
                    // or "false". That overrides any screen variable with the same key.
                    bankView?.post {
                        state.screen.variables.forEach { pair ->
                            bankView?.setVariable(key = pair.first, value = pair.second)
                        }
                        bankView?.setVariable("isLightTheme", isLight.toString())
                    }

                    // Log when we show the bank selection screen
                    eventReporter.report(
                        value = AnalyticsEvents.events().screenShown(
                            screen = ScreenName.DK_SELECT_BANK,
                        )
                    )
                }

                is BankSelectionViewModel.State.ShowDialog -> {
                    callbacks.showDialog(state.title, state.message)
                }

                is BankSelectionViewModel.State.ShowRetry -> {
                    // When create() returns null, no retry UI is shown at all for this state.
                    val retryFragment = JsonLookupFactory.create()?.createErrorFragment(
                        message = ValueFactory.ofInt(state.message),
                        icon = if (state.isFullScreen) {
                            ValueFactory.ofInt(resourceIdProvider.fullScreenIcon())
                        } else {
                            ValueFactory.ofInt(resourceIdProvider.dialogIcon())
                        },
                        retryText = ValueFactory.ofInt(state.retryText),
                        errorText = if (state.hasErrorText) {
                            ValueFactory.ofInt(resourceIdProvider.errorText())
                        } else {
                            null
                        },
                        retry = -1L,
                        needButtonBack = ResultAction.Navigate(state.screen)
                    )
                    // The positive button picks another bank and the negative one retries opening
                    // the bank app.
                    retryFragment?.let {
                        (it as ResultFragment).setClickListeners(
                            onPositiveClick = viewModel::chooseAnotherBank,
                            onNegativeClick = viewModel::retryOpenBankApp,
                        )
                        // In the full-screen case the fragment itself is shown. Otherwise only
                        // state.screen is shown, and nothing at all when it is null.
                        if (state.isFullScreen) {
                            callbacks.showFragment(it)
                        } else {
                            state.screen?.let {
                                callbacks.showScreen(it)
                            }
                        }
                    }

                }

                is BankSelectionViewModel.State.ShowLegal -> {
                    stringProvider.onLegalShown()
                    callbacks.openLegal(state.url)
                }

                is BankSelectionViewModel.State.ShowSearch -> {
                    // The view model is notified before the fragment is built, so this runs even
                    // if create() returns null.
                    viewModel.onSearchShown()
                    JsonLookupFactory.create()?.createInfoFragment(
                        needButtonBack = true,
                        needShowLogo = false,
                        title = ValueFactory.ofInt(state.title),
                        description = null,
                        message = if (state.showRetry) {
                            state.message?.let { ValueFactory.ofInt(it) }
                        } else {
                            null
                        },
                        retryText = if (state.showRetry) {
                            ValueFactory.ofInt(resourceIdProvider.retryText())
                        } else {
                            null
                        },
                        isNeedDarkText = ResultAction.None
                    )?.let {
                        (it as ResultFragment).setClickListeners(
                            onNegativeClick = viewModel::retryOpenBankApp,
                            onErrorButtonClick = {
                                viewModel.onErrorDismissed()
                                callbacks.hide()
                                viewModel.reset()
                            },
                        )
                        // The error button dismisses, hides the container, then resets the view
                        // model, in that order.
                        callbacks.showFragment(it)
                    }
                }
            }
        }
    }


    /**
     * Back handling is delegated entirely to the view model, and its result tells the host whether
     * the press was consumed.
     */
    override fun handleBackPressed(): Boolean {
        return viewModel.handleBackPressed()
    }


    /**
     * This factory builds only BankSelectionViewModel. Any other class makes create() throw
     * IllegalStateException.
     */
    class ViewModelFactory(
        private val useCase: SbpPayments,
        private val email: String?,
        private val sbpOperation: SbpOperation,
        private val fetchSbpScreenUseCase: FetchSbpScreenUseCase,
        private val sharedPreferences: SharedPreferences,
        private val selectedBankScheme: String?,
        private val resIdProvider: ResIdProvider,
        private val eventReporter: EventReporter,
        private val sbpAppOpener: PollingController,
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            when {
                modelClass == BankSelectionViewModel::class.java -> {
                    @Suppress("UNCHECKED_CAST")
                    return BankSelectionViewModel(
                        useCase = useCase,
                        fetchSbpScreenUseCase = fetchSbpScreenUseCase,
                        email = email,
                        sbpOperation = sbpOperation,
                        sharedPreferences = sharedPreferences,
                        selectedBankScheme = selectedBankScheme,
                        resIdProvider = resIdProvider,
                        eventReporter = eventReporter,
                        sbpAppOpener = sbpAppOpener,
                    ) as
                            T
                }

                else -> error("Unknown view model")
            }
        }

    }

    /**
     * This must be called before onCreateView. init() and the lazy providers all read callbacks.
     */
    override fun attachCallbacks(callbacks: SbpCallbacks) {
        this.callbacks = callbacks
    }

    override fun g3() {
        // searchView is cleared before the super call.
        searchView = null
        super.g3()
    }

}
