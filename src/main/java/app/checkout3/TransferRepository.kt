/*
 * Holds a checkout screen's state and the flows and channel it talks through: the saved payment,
 * lists of loaded methods, messages, the raw JSON response and screen actions. The nested handlers
 * and continuations feed these. Saving a payment stores it, emits it on payments and emits its
 * supported methods on loads. ResultCollector passes each load to loadSuggestions, which waits for
 * the bank host's reachability and merges it with the methods into combined. The loading flag is
 * shared between loadSuggestions and StateSync, so challenge errors that arrive during that wait
 * are dropped.
 */
package app.checkout3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import paymentapi.PaymentApi
import app.assets.AssetKey
import app.assets.TokenType
import com.yandex.xplat.common.StorageException
import host.HostError
import host.HostEvent
import host.HostError as HostState
import app.money.StringRes
import payment.AnalyticsEvents
import payment.EventReporter
import payment.ApiResponse
import payment.CardScreenType
import app.payment8.AppOption
import app.payment8.ChallengeInfo
import app.payment8.Outcome
import app.payment8.ChallengeAction as PaymentChallenge
import app.payment8.PaymentError
import app.payment8.PaymentMethod
import app.payment8.PaymentParams
import app.payment2.isEditableCard
import app.payment2.isInternalMethod
import app.payment2.removeUnsupported
import app.payment2.ResultCallback
import ui.ViewState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import app.payment2.BankAdapterLoader

/**
 * The EventReporter is only reachable from the nested classes through analytics().
 */
internal class TransferRepository(private val eventReporter: EventReporter) : ViewModel() {

    // The screen's state, the backend's JSON, the actions for the screen, the loaded payment and its
    // methods, the messages shown; the methods combined with the host's reach (loadSuggestions).
    private val state = MutableStateFlow<ViewState?>(null)
    /**
     * A MutableSharedFlow with no replay or buffer: emit suspends until current collectors take
     * the value, and with no collector the value is dropped.
     */
    private val json = MutableSharedFlow<String?>()
    /**
     * The capacity is unlimited, so send never suspends; actions queue until the screen receives
     * them, and each one goes to a single receiver.
     */
    private val actions = Channel<PaymentAction>(Channel.UNLIMITED)
    private val payments = MutableSharedFlow<PaymentApi.PaymentResult?>()
    private val loads = MutableSharedFlow<LoadedData>()
    private val messages = MutableSharedFlow<PaymentEvent>()
    /**
     * Holds the latest merged result for observers; it stays null until the first loadSuggestions
     * finishes.
     */
    val combined = MutableStateFlow<CombinedState?>(null)
    /**
     * Null until setPayment is called; restartFlow then has nothing to re-emit.
     */
    private var payment: PaymentApi.PaymentResult? = null
    /**
     * True only between the first and last steps of loadSuggestions; StateSync checks it before
     * showing an error.
     */
    private var loading = false

    fun analytics(): EventReporter = eventReporter

    fun mutableState() = state

    fun jsonChannel() = json

    /**
     * Returns the same Channel instance as actions().
     */
    fun slothWishHandler() = actions

    /** The same channel under the name the request extensions send through. */
    fun actions() = actions

    fun paymentChannel() = payments

    fun loadChannel() = loads

    fun messageChannel() = messages

    /**
     * Only stores the payment; the continuations emit it afterwards through paymentChannel.
     */
    fun setPayment(result: PaymentApi.PaymentResult) {
        payment = result
    }

    fun pendingPayment() = payment

    fun isLoading() = loading

    /** Combines the loaded methods with whether the bank host can be reached; errors meanwhile are dropped (StateSync). */
    suspend fun loadSuggestions(items: List<PaymentMethod>, config: PaymentParams, changed: Boolean) {
        loading = true
        // When the host is available, Ok is used at once. Otherwise this suspends until the flow
        // from rejectOutsideHost emits its first value; first() throws if that flow completes
        // without emitting.
        val host = if (BankAdapterLoader.isHostAvailable()) HostError.Ok else BankAdapterLoader.rejectOutsideHost(viewModelScope).first()
        // combine returns changed as false, so a copy is built here only when changed is true;
        // CombinedState is not a data class, so every field is passed again.
        combined.value = combine(LoadedData(items, config), host).let { if (changed) CombinedState(it.items, it.flag, it.action, it.config, true) else it }
        loading = false
    }

    /** A challenge's page goes to the screen as a redirect; other challenges need nothing here. */
    suspend fun handleChallengeAction(action: PaymentChallenge) {
        // send goes to the unlimited channel, so this does not wait for the screen.
        when (action) {
            is PaymentChallenge.OpenUrl -> actions.send(PaymentAction.Redirect(action.url))
            is PaymentChallenge.Show3dsTrustedUrls -> actions.send(PaymentAction.TrustedRedirect(action.url, action.trustedUrls))
            else -> Unit
        }
    }

    /** A method that made no payment: the screen shows the error. */
    fun onNoPayment() {
        // Replaces any earlier state; the screen leaves its current view for this error.
        state.value = ViewState.Error(PaymentError.createInternalError("No payment"))
    }

    /** Shows the last loaded payment's methods again (the host's retry alert). */
    suspend fun restartFlow() {
        // Filters again with removeUnsupported so the list matches what the save continuations
        // emit; the emission goes through loads, so a collecting ResultCollector re-runs
        // loadSuggestions.
        payment?.let { loads.emit(LoadedData(it.methods().removeUnsupported(), it.config())) }
    }

    /**
     * flag is combine's result, true when the host state was Ok. action is null from combine.
     * changed is true only when loadSuggestions was called with changed set.
     */
    class CombinedState(
        val items: List<PaymentMethod>,
        val flag: Boolean,
        val action: HostState?,
        val config: PaymentParams,
        val changed: Boolean,
    )

    /**
     * Keeps the checkout state plus config, items and flag from the combined result; action and
     * changed are not carried over.
     */
    class LoadResult(
        val state: CheckoutState,
        combined: CombinedState,
    ) {
        val config: PaymentParams = combined.config
        val items: List<PaymentMethod> = combined.items
        val flag: Boolean = combined.flag
    }

    private class ErrorHandler(
        private val repository: TransferRepository,
        private val error: PaymentError,
    ) : (StorageException) -> Unit {
        /**
         * The exception's contents are ignored: a failure is reported, then the error given at
         * construction is shown.
         */
        override fun invoke(e: StorageException) {
            repository.analytics().report(
                AnalyticsEvents.events().jsonRequest().failure()
            )
            repository.mutableState().value = ViewState.Error(error)
        }
    }

    @Suppress("unused")
    private class ResponseHandler(
        private val repository: TransferRepository,
    ) : (ApiResponse) -> Unit {
        override fun invoke(response: ApiResponse) {
            handleResponse(response)
        }

        /**
         * Success is reported before the JSON is emitted. The emission runs in viewModelScope
         * because invoke cannot suspend, and a null json() becomes a null emission.
         */
        private fun handleResponse(response: ApiResponse) {
            val repo = repository
            repo.analytics().report(
                AnalyticsEvents.events().jsonRequest().success()
            )
            repo.viewModelScope.launch {
                repo.jsonChannel().emit(response.json()?.toString())
            }
        }
    }

    @Suppress("unused")
    private class RetryCollector(
        private val repository: TransferRepository,
    ) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            retry(value)
        }

        /**
         * Every emitted Unit sends Dismiss, however many times the flow emits.
         */
        private suspend fun retry(unit: Unit) {
            repository.slothWishHandler().send(PaymentAction.Dismiss)
        }
    }

    // Points SBP token arguments with an unknown source at the icon of the matching installed app.
    @Suppress("unused")
    class SuggestionsCallback(
        private val arguments: List<CheckoutItem>,
        private val continuation: Continuation<CheckoutState>,
        private val spec: CheckoutState,
    ) : ResultCallback<List<AppOption.IconAppOption>, PaymentError> {
        /**
         * A failed app lookup still resumes with the unchanged spec, so the caller continues
         * without new icons.
         */
        override fun onError(error: PaymentError) {
            continuation.resumeWith(Result.success(spec))
        }

        /**
         * Example: an argument with the SBP token type, bankId "bank1" and a label containing the
         * unknown asset code, plus an installed app whose scheme is "bank1pay", takes that app's
         * iconUri as its logoUrl. Other arguments pass through unchanged.
         */
        override fun onSuccess(installedApps: List<AppOption.IconAppOption>) {
            val updated = arguments.map { arg ->
                val scheme = arg.bankId
                // Failing any one of these checks (not an SBP token, no bankId, or a label without
                // the unknown code) keeps the argument as it is.
                if (arg.type != TokenType.SBP_TOKEN.code() || scheme == null || !arg.label.contains(AssetKey.UNKNOWN.code())) {
                    arg
                } else {
                    // The first installed app whose scheme contains the bankId wins; later matches
                    // are ignored.
                    val match = installedApps.firstOrNull { app -> app.scheme.contains(scheme) }
                    val iconUri = match?.iconUri
                    if (iconUri != null) {
                        arg.copy(logoUrl = iconUri.toString())
                    } else {
                        arg
                    }
                }
            }
            // Only paymentMethods is replaced; all other fields of spec are kept.
            continuation.resumeWith(Result.success(spec.copy(paymentMethods = updated)))
        }
    }

    @Suppress("unused")
    private class StateSync(
        private val repository: TransferRepository,
    ) : FlowCollector<Outcome<PaymentChallenge>> {
        /**
         * Errors are dropped while loadSuggestions runs. Values go to handleChallengeAction, which
         * acts only on URL challenges.
         */
        override suspend fun emit(value: Outcome<PaymentChallenge>) {
            when (value) {
                is Outcome.Error -> {
                    if (!repository.isLoading()) {
                        repository.mutableState().value = ViewState.Error(value.error)
                    }
                }
                is Outcome.Value -> repository.handleChallengeAction(value.value)
            }
        }
    }

    @Suppress("unused")
    private class SaveStepContinuation(
        private val repository: TransferRepository,
        private val result: PaymentApi.PaymentResult,
    ) {
        suspend fun invoke() {
            // The payment is stored first, so pendingPayment() returns this result when it is
            // emitted on the next line.
            repository.setPayment(result)
            repository.paymentChannel().emit(repository.pendingPayment())
            repository.loadChannel().emit(
                LoadedData(
                    result.methods().removeUnsupported(),
                    result.config(),
                )
            )
        }
    }

    @Suppress("unused")
    private class ResultCollector(
        private val repository: TransferRepository,
    ) : FlowCollector<LoadedData> {
        override suspend fun emit(value: LoadedData) {
            handleResult(value)
        }

        private suspend fun handleResult(result: LoadedData) {
            val repo = repository
            // Passes changed as false, so combined gets the unmodified merge. The analytics event
            // below is reported only after the host wait completes.
            repo.loadSuggestions(
                result.items,
                result.config,
                false,
            )
            repo.analytics().report(
                AnalyticsEvents.repository.createEvent(CardScreenType.SELECT).success()
            )
        }
    }

    @Suppress("unused")
    private class ProcessStepContinuation(
        private val repository: TransferRepository,
        private val method: PaymentMethod,
        private val result: PaymentApi.PaymentResult?,
    ) {
        suspend fun invoke() {
            val payment = result
            // Internal methods leave everything unchanged. For other methods, a null result shows
            // an error, and a non-null one is stored and emitted the same way SaveStepContinuation
            // does.
            if (!method.isInternalMethod()) {
                if (payment == null) {
                    repository.onNoPayment()
                } else {
                    repository.setPayment(payment)
                    repository.paymentChannel().emit(repository.pendingPayment())
                    repository.loadChannel().emit(
                        LoadedData(
                            payment.methods().removeUnsupported(),
                            payment.config(),
                        )
                    )
                }
            }
        }
    }

    @Suppress("unused")
    private object ItemFilter {
        /**
         * combine uses this to remove every editable card when the host state is Ok.
         */
        fun matches(item: PaymentMethod): Boolean = item.isEditableCard()
    }

    @Suppress("unused")
    private class LoadFlowContinuation(
        private val repository: TransferRepository,
        private val challengeInfo: ChallengeInfo,
        private val installmentMethod: PaymentMethod.InstallmentPaymentMethod,
    ) {
        suspend fun invoke() {
            // Queued on the unlimited action channel with the challenge and the installment
            // method, for the screen to start the SBP challenge.
            repository.slothWishHandler().send(
                PaymentAction.SbpChallenge(challengeInfo, installmentMethod)
            )
        }
    }

    @Suppress("unused")
    private class EventCollector(
        private val repository: TransferRepository,
    ) : FlowCollector<HostEvent> {
        override suspend fun emit(value: HostEvent) {
            handleEvent(value)
        }

        private suspend fun handleEvent(event: HostEvent) {
            // Unavailable and Retry also act on the screen; the other listed events are only
            // reported, and any remaining event is ignored.
            when (event) {
                HostEvent.Alert.Unavailable -> {
                    repository.analytics().report(AnalyticsEvents.events().unavailableAlertShown())
                    repository.messageChannel().emit(
                        PaymentEvent.Progress(StringRes.titleText, StringRes.messageText)
                    )
                }
                HostEvent.Alert.Retry -> {
                    repository.analytics().report(AnalyticsEvents.events().retryAlertShown())
                    // Re-emits the saved payment's methods; with no saved payment, only the report
                    // happens.
                    repository.restartFlow()
                }
                HostEvent.Ready -> repository.analytics().report(AnalyticsEvents.events().hostReady())
                HostEvent.Closed -> repository.analytics().report(AnalyticsEvents.events().hostClosed())
                HostEvent.Opened -> repository.analytics().report(AnalyticsEvents.events().hostOpened())
                HostEvent.Error -> repository.analytics().report(AnalyticsEvents.events().hostError())
                else -> {}
            }
        }
    }

    @Suppress("unused")
    private class NoOpAction : () -> Unit {
        override fun invoke() {}
    }

    @Suppress("unused")
    private suspend fun combine(loaded: LoadedData, hostState: HostError): CombinedState {
        // A mutable copy, so removeAll below does not change the list in loaded.
        val items = loaded.items.toMutableList()
        // Only the first editable card is kept for the else branch; the Ok branch removes all
        // editable cards from the copy.
        val editable = items.firstOrNull { m -> m.isEditableCard() }
        val deleted: Boolean
        val result: List<PaymentMethod>

        if (editable == null) {
            // With no editable card, the list is kept as it is and only the flag and the analytics
            // event depend on the host state.
            deleted = when (hostState) {
                HostError.Ok -> {
                    analytics().report(AnalyticsEvents.events().inHost())
                    true
                }
                is HostError.NotInHostError -> {
                    analytics().report(AnalyticsEvents.events().notInHost(hostState.host))
                    false
                }
            }
            result = items
        } else {
            // A known host state never moves the editable card to the front.
            val extraToAdd: PaymentMethod?
            when (hostState) {
                HostError.Ok -> {
                    // Example: for [editable card, SBP] and Ok, the result is [SBP] and deleted is
                    // true; for NotInHostError, the result is [editable card, SBP] and deleted is
                    // false.
                    items.removeAll { m -> ItemFilter.matches(m) }
                    analytics().report(AnalyticsEvents.events().inHost())
                    deleted = true
                    extraToAdd = null
                }
                is HostError.NotInHostError -> {
                    analytics().report(AnalyticsEvents.events().notInHostWithCard(hostState.host))
                    deleted = false
                    extraToAdd = null
                }
                else -> {
                    deleted = false
                    extraToAdd = editable
                }
            }
            result = if (extraToAdd != null) {
                listOf(extraToAdd) + items
            } else {
                items
            }
        }

        // action is always null and changed is always false here; loadSuggestions sets changed
        // when asked.
        return CombinedState(result, deleted, null, loaded.config, false)
    }
}
