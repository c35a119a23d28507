package app.contacts.access

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.context.ContextInteractor
import contactsdomain.ContactSelection
import contactsdomain.ContactsAnalytics
import contactsdomain.GetContactsContentInteractor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import payment.success.FlowListener
import payment.success.ScreenType
import java.util.concurrent.TimeUnit

/**
 * Implementation of the [ViewModel] for the Contacts access page.
 *
 * @property contextInteractor The [ContextInteractor] instance.
 * @property getContactsContentInteractor The [GetContactsContentInteractor] instance.
 * @property successFlowInteractor The [FlowListener] instance.
 * @property collectingContactsAnalytics The [ContactsAnalytics] instance.
 */
internal class ContactsViewModel(
    private val contextInteractor: ContextInteractor,
    private val getContactsContentInteractor: GetContactsContentInteractor,
    private val successFlowInteractor: FlowListener,
    private val collectingContactsAnalytics: ContactsAnalytics,
) : ViewModel() {

    /**
     * Both timeouts are 10 s, i.e. 10_000 ms, and are passed unchanged into every Content state.
     */
    private companion object {
        val startedTimeoutMillis = TimeUnit.SECONDS.toMillis(10)
        val loadedTimeoutMillis = TimeUnit.SECONDS.toMillis(10)
    }

    /**
     * Set only once content has loaded; until then the analytics callbacks record nothing, though
     * most still finish the flow.
     */
    private var selectedContact: ContactSelection? = null
    /**
     * Declared above init because viewModelScope dispatches on Main.immediate, so the launched
     * load can run inside init up to its first suspension.
     */
    private val stateFlow = MutableStateFlow<PageState>(PageState.Loading)

    init {
        loadContactsContent()
    }

    /**
     * The state of the page.
     */
    val state: StateFlow<PageState> = stateFlow

    /**
     * Notifies the success flow that the Contacts screen is finished.
     */
    private fun completeContactsFlow() {
        // Each exit path of the page ends here, reporting the CONTACTS screen as selected.
        successFlowInteractor.onScreenSelected(ScreenType.CONTACTS)
    }

    /**
     * Loads the contacts content, or finishes the flow when there is none.
     */
    private fun loadContactsContent() {
        viewModelScope.launch {
            // A null result finishes the flow at once, and the state stays Loading.
            getContactsContentInteractor.load()?.let { item ->
                val scenarioId = contextInteractor.getContext()
                // Stored before the state changes, so callbacks fired by the shown content can
                // find it.
                selectedContact = item
                stateFlow.value = PageState.Content(
                    webPageUrl = item.webPageUrl,
                    startedTimeoutMillis = startedTimeoutMillis,
                    loadedTimeoutMillis = loadedTimeoutMillis,
                    skipButtonText = item.skipButtonText,
                )
                // Reported only after the Content state is published, once per successful load.
                collectingContactsAnalytics.onShown(
                    scenarioId = scenarioId.scenarioId().toString(),
                    contactUrl = item.webPageUrl,
                    buttonText = item.skipButtonText,
                )
            } ?: completeContactsFlow()
        }
    }

    /**
     * A callback that invokes when the user completes the Contacts access page.
     */
    fun onComplete() {
        completeContactsFlow()
    }

    /**
     * A callback that invokes when the user dismisses the Contacts access page.
     */
    fun onDismiss() {
        completeContactsFlow()
    }

    /**
     * A callback that invokes when the user continues with the Contacts access.
     */
    fun onContinue() {
        selectedContact?.let {
            val context = contextInteractor.getContext()
            collectingContactsAnalytics.onContinue(
                scenarioId = context.scenarioId().toString(),
                contactUrl = it.webPageUrl,
                buttonText = it.skipButtonText,
            )
        }
        completeContactsFlow()
    }

    /**
     * A callback that invokes when the user skips the Contacts access.
     */
    fun onSkip() {
        selectedContact?.let {
            val context = contextInteractor.getContext()
            collectingContactsAnalytics.onSkip(
                scenarioId = context.scenarioId().toString(),
                contactUrl = it.webPageUrl,
                buttonText = it.skipButtonText,
            )
        }
        completeContactsFlow()
    }

    /**
     * Reports a failure with the given [reason] and finishes the flow.
     */
    fun onFailure(reason: String) {
        selectedContact?.let {
            // Unlike the other events, only the reason is reported, with no scenario or contact
            // data.
            collectingContactsAnalytics.onFailure(title = reason)
        }
        completeContactsFlow()
    }

    /**
     * Reports an error with the given [reason] without finishing the flow.
     */
    fun onErrorReported(reason: String) {
        // Does not finish the flow, so the page stays open after an error.
        selectedContact?.let {
            val context = contextInteractor.getContext()
            collectingContactsAnalytics.onErrorReported(
                scenarioId = context.scenarioId().toString(),
                contactUrl = it.webPageUrl,
                buttonText = it.skipButtonText,
                description = reason,
            )
        }
    }

    /**
     * The user cancelled the Contacts access.
     */
    fun onCancel() {
        // Does not finish the flow; only the analytics event is sent, and only once content has
        // loaded.
        selectedContact?.let {
            val context = contextInteractor.getContext()
            collectingContactsAnalytics.onCancel(
                scenarioId = context.scenarioId().toString(),
                contactUrl = it.webPageUrl,
                buttonText = it.skipButtonText,
            )
        }
    }

    /**
     * A callback that invokes when the user successfully completed the Contacts access.
     */
    fun onSuccess() {
        selectedContact?.let {
            val context = contextInteractor.getContext()
            collectingContactsAnalytics.onSuccess(
                scenarioId = context.scenarioId().toString(),
                contactUrl = it.webPageUrl,
                buttonText = it.skipButtonText,
            )
        }
        completeContactsFlow()
    }
}
