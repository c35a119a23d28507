/*
 * Loads payment methods from a given list, from a cards source or by a background fetch, keeps
 * them in `selection`, and turns them into UI states published through `state`. Every load ends in
 * `autoSelectSingle`: a single method is selected at once, otherwise `requestPreselect` builds a
 * list with a preselected index, passes its items through `CardsLoader` and renders the result.
 * While the state is `CardsState`, clicks unbind methods instead of selecting them. After a
 * successful unbind, `validateMethods` runs after a delay and shows the remaining unbindable
 * methods or goes back to selection.
 */
package app.payment3

import android.app.Application
import android.os.Handler
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.payment2.getMethodId
import app.payment2.removeUnsupported
import app.payment2.ResultCallback
import app.payment8.PaymentError
import app.payment8.PaymentMethod
import app.payment8.PaymentMethod.CardPaymentMethod
import app.payment8.PaymentMethod.InstallmentPaymentMethod
import app.payment8.PaymentMethod.NewCardPaymentMethod
import app.payment8.Outcome
import items.CardItem
import items.SdkMethodMapper
import app.payment2.MainHandler
import helpers.SelectionEvents
import payment.AnalyticsEvents
import payment.EventReporter
import payment.SelectionSource
import app.payment.flow.PaymentOptionState
import payment.flow.StringResources
import offerstate.CardsSource
import threeds.challenge.CardsLoader
import paymentapi.PaymentApi
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class PaymentMethodsViewModel(
    application: Application,
    private val paymentApi: PaymentApi,
    private val handler: Handler,
    private val selectedId: String?,
    private val cardsSource: CardsSource?,
    private val eventReporter: EventReporter,
) : AndroidViewModel(application) {

    /**
     * Set only when methods are fetched through `paymentApi`, after unsupported ones are removed;
     * cleared to null after a successful unbind.
     */
    private val cards = MutableLiveData<List<PaymentMethod>?>()
    private val state = MutableLiveData<PaymentState>()

    /**
     * A single worker thread runs fetches one at a time; it is shut down in `onCleared`.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Replaced as a whole by `updateMethods`. `ListState.selectedIndex` and clicks outside
     * `CardsState` index into this list, so it must match the items shown.
     */
    private var selection: MutableList<PaymentMethod> = ArrayList()

    sealed class PaymentState {
        class ListState(val items: List<CardItem>, val selectedIndex: Int?, val hasUnbound: Boolean) : PaymentState()
        class ErrorState(val error: PaymentError, val messageId: Int) : PaymentState()
        class MethodSelectedState(val method: PaymentMethod) : PaymentState()
        class CardsState(val cards: List<CardItem>) : PaymentState()
        class SelectingState(val selecting: Boolean) : PaymentState()
        class ProgressState(val progressId: Int) : PaymentState()
        class UnbindDoneState(val method: PaymentMethod) : PaymentState()
    }

    fun getCards(): LiveData<List<PaymentMethod>?> = cards

    fun getState(): LiveData<PaymentState> = state

    override fun onCleared() {
        executor.shutdown()
        super.onCleared()
    }

    // Methods that can be unbound: cards without a binding id and installment methods
    private val availableMethods: List<PaymentMethod>
        get() = selection.filter { method ->
            when (method) {
                is CardPaymentMethod -> method.bindingId == null
                is InstallmentPaymentMethod -> true
                else -> false
            }
        }

    private fun fetchMethodsAsync() {
        // Progress is shown before the fetch is queued, so the UI is busy until the posted result
        // replaces it.
        state.value = PaymentState.ProgressState(StringResources.get().progressMessage())
        executor.submit { fetchOnWorker() }
    }

    private fun fetchOnWorker() {
        val outcome = this.paymentApi.fetchMethods()
        // The result is posted to the main thread because `MutableLiveData.value` may only be set
        // there; outcomes other than `Error` and `Value` are ignored.
        MainHandler.handler().post {
            when (outcome) {
                is Outcome.Error -> {
                    state.value = PaymentState.ErrorState(outcome.error, StringResources.get().errorMessageId)
                }
                is Outcome.Value -> {
                    val methods = outcome.value.removeUnsupported()
                    cards.value = methods
                    updateMethods(methods)
                }
                else -> {}
            }
        }
    }

    private fun buildSelectData(): PaymentState.ListState {
        // The new-card entry never matches `selectedId`. For example, with [NewCard, A(id "x"),
        // B(id "y")] and `selectedId` "y", the result is 2.
        val selectedIndex = selection.indexOfFirst { method ->
            if (method == NewCardPaymentMethod) false
            else method.getMethodId() == selectedId
        }
        // With no match, the first method is used unless it is the new-card entry. So [A, B] gives
        // 0 and [NewCard, A] gives null.
        val index = when {
            selectedIndex != -1 -> selectedIndex
            selection.isNotEmpty() && selection.first() != NewCardPaymentMethod -> 0
            else -> null
        }
        val method = index?.let { selection[it] }
        // Analytics are sent only when a `selectedId` was given; deselection is reported when the
        // fallback picked another method or none.
        if (selectedId != null) {
            val event = if (method != null && method.getMethodId() == selectedId) {
                AnalyticsEvents.events().methodSelected(selectedId)
            } else {
                AnalyticsEvents.events().methodDeselected(selectedId)
            }
            eventReporter.report(event)
        }
        val items = CardItem.fromMethods(selection, isCompact = false)
        // `hasUnbound` is true when at least one method in `selection` can be unbound.
        return PaymentState.ListState(items, index, availableMethods.isNotEmpty())
    }

    private fun selectMethod(byUser: Boolean, method: PaymentMethod) {
        eventReporter.report(SelectionEvents.toEvent(method, byUser))
        // Choosing the new-card entry publishes nothing; it emits `SelectingState`, which carries
        // whether the user made the choice.
        if (method is NewCardPaymentMethod) {
            state.value = PaymentState.SelectingState(byUser)
        } else {
            PaymentOptionState.selected.publish(method)
        }
    }

    private fun autoSelectSingle() {
        // An empty list and a list with several methods both go to the preselect list; only one
        // method skips it.
        if (selection.size == 1) {
            selectMethod(false, selection.first())
        } else {
            requestPreselect()
        }
    }

    private fun unbindMethod(index: Int) {
        // The index refers to the cards of the current `CardsState`, not to `selection`, so a call
        // in any other state throws.
        val cardsState = state.value as? PaymentState.CardsState
            ?: throw RuntimeException("Trying to unbind in invalid state")
        state.value = PaymentState.ProgressState(StringResources.get().unbindProgressMessageId)
        val method = SdkMethodMapper.toMethod(cardsState.cards[index] as CardItem.MethodItem)
        val callback = object : ResultCallback<Unit, PaymentError> {
            override fun onError(error: PaymentError) {
                state.value = PaymentState.ErrorState(error, StringResources.get().unbindErrorMessageId)
            }

            override fun onSuccess(value: Unit) {
                // Removal works only if the method mapped from the card item equals its entry in
                // `selection`.
                selection.remove(method)
                cards.value = null
                state.value = PaymentState.UnbindDoneState(method)
                // The delay leaves `UnbindDoneState` visible for 1500 ms before the list is
                // checked again.
                handler.postDelayed({ validateMethods() }, 1500L)
            }
        }
        // Cards are unbound by `cardId` and installments by `id`; any other kind throws before a
        // request is made.
        when (method) {
            is CardPaymentMethod -> paymentApi.cardsApi().unbindCard(method.cardId, callback)
            is InstallmentPaymentMethod -> paymentApi.cardsApi().unbindInstallment(method.id, callback)
            else -> throw RuntimeException("Trying to unbind non-card method")
        }
    }

    private fun updateMethods(list: List<PaymentMethod>) {
        // A mutable copy is kept so that a later unbind can remove entries without touching the
        // caller's list.
        selection = list.toMutableList()
        autoSelectSingle()
    }

    fun loadMethods(list: List<PaymentMethod>?) {
        // Clearing first means that until an asynchronous load finishes, `availableMethods` and
        // clicks see no stale methods.
        selection = ArrayList()
        if (list != null) {
            updateMethods(list)
        } else if (cardsSource != null) {
            state.value = PaymentState.ProgressState(StringResources.get().progressMessage())
            cardsSource.load { updateMethods(it) }
        } else {
            fetchMethodsAsync()
        }
    }

    fun requestPreselect() {
        eventReporter.report(AnalyticsEvents.events().onScreen(SelectionSource.PRESELECT))
        val listState = buildSelectData()
        // If loading fails, the list is rendered without the loaded data; on success the loaded
        // items keep the same selected index and unbind flag.
        CardsLoader.load(paymentApi, listState.items, object : ResultCallback<List<CardItem>, PaymentError> {
            override fun onError(error: PaymentError) {
                renderState(listState)
            }

            override fun onSuccess(value: List<CardItem>) {
                val updatedState = PaymentState.ListState(value, listState.selectedIndex, listState.hasUnbound)
                state.value = updatedState
                renderState(updatedState)
            }
        })
    }

    fun onMethodClicked(index: Int) {
        // In `CardsState` a click unbinds the method at that index instead of selecting it.
        if (state.value is PaymentState.CardsState) {
            unbindMethod(index)
        } else {
            val method = selection[index]
            selectMethod(true, method)
        }
    }

    fun renderState(listState: PaymentState.ListState) {
        state.value = listState
        val index = listState.selectedIndex
        // A null index publishes null as the selected method; the new-card entry is never
        // published here.
        val method = index?.let { selection[it] }
        if (method !is NewCardPaymentMethod) {
            PaymentOptionState.selected.value = method
        }
    }

    fun onMethodSelected(selectedMethod: PaymentMethod) {
        // Only a method present in the current `selection` can be confirmed.
        if (!selection.contains(selectedMethod)) {
            throw RuntimeException("Invalid state. Selected method is empty.")
        }
        state.value = PaymentState.MethodSelectedState(selectedMethod)
    }

    fun validateMethods() {
        val methods = availableMethods
        // If no unbindable methods remain, the flow goes back to automatic selection. If
        // `CardsLoader` fails, the items are shown without the loaded data.
        val items = CardItem.fromMethods(methods, isEditing = true)
        if (methods.isNotEmpty()) {
            CardsLoader.load(paymentApi, items, object : ResultCallback<List<CardItem>, PaymentError> {
                override fun onError(error: PaymentError) {
                    state.value = PaymentState.CardsState(items)
                }

                override fun onSuccess(value: List<CardItem>) {
                    state.value = PaymentState.CardsState(value)
                }
            })
        } else {
            autoSelectSingle()
        }
    }
}
