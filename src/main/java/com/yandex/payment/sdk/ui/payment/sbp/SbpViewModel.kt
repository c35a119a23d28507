/*
 * Drives an SBP bank-picker screen. It loads a bank list, lets the user pick a bank, starts the
 * matching payment, order or token-binding call, and turns the returned link into an intent that
 * opens the bank app. Results go out on two LiveData streams: one for the screen's ViewState and
 * one for the open-bank intent. Loading starts in init, from installed apps for payments and
 * orders, or from the full list for binding. Every state passes through postState, which cancels
 * the info timer. The last-used bank is kept in SharedPreferences and offered again on the next
 * installed-bank load.
 */
package com.yandex.payment.sdk.ui.payment.sbp

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.apps.adapter.ResultStates
import app.payment2.ResultCallback
import app.payment8.AppOption
import app.payment8.BoundSbpToken
import app.payment8.ChallengeAction
import app.payment8.PaymentError
import app.model.Qrc
import paymentapi.PaymentApi
import app.payment.PaymentCoordinator
import app.res.StringIds
import app.sbp.SbpIntents
import app.sbp.SbpOperation
import app.timers.TimerRegistry
import com.yandex.xplat.common.Log2
import kotlin.LazyThreadSafetyMode.NONE
import payment.AnalyticsEvents
import payment.BankInstallState
import payment.EventReporter
import payment.flow.StringResources

/**
 * When preferredBankScheme names a bank in the loaded list, the list screen is skipped and that
 * bank is selected at once. orderId is handed to the coordinator unchanged for payments and
 * orders.
 */
internal class SbpViewModel(
    private val paymentApi: PaymentApi,
    private val paymentCoordinator: PaymentCoordinator,
    private val orderId: String?,
    private val sbpOperation: SbpOperation,
    private val sharedPreferences: SharedPreferences,
    private val preferredBankScheme: String?,
    private val eventReporter: EventReporter,
) : ViewModel() {

    /**
     * Which list is on screen: None before any load finishes, Installed for installed apps plus
     * the saved bank, Full for the server list. It feeds analytics through toBankInstallState and
     * selectBank.
     */
    private enum class BankListState {
        None, Installed, Full
    }

    /**
     * Emitted on openBankLiveData; scheme and urlTemplate travel with the intent so the observer
     * knows which bank it targets.
     */
    data class OpenBankData(
        val intent: Intent,
        val scheme: String,
        val urlTemplate: String,
    )

    sealed interface ViewState {
        object LoadingState : ViewState

        class BanksLoaded(
            val banks: List<AppOption>,
            val isDone: Boolean,
            val fromInstalled: Boolean,
        ) : ViewState

        /**
         * With its defaults this is the plain waiting message; the timers post the delayed variant
         * with an action button instead.
         */
        class InfoState(
            @StringRes val textRes: Int = StringIds.defaultInfoText,
            val showAction: Boolean = false,
            @StringRes val actionTextRes: Int? = null,
        ) : ViewState

        class InstallState(
            @StringRes val titleRes: Int,
        ) : ViewState

        class BoundTokenState(
            @StringRes val titleRes: Int,
            val boundToken: BoundSbpToken
        ) : ViewState

        class ErrorState(
            val error: PaymentError,
            @StringRes val titleRes: Int = StringIds.defaultErrorTitle,
            @StringRes val descriptionRes: Int = StringIds.defaultErrorDescription,
        ) : ViewState
    }

    companion object {
        /**
         * Rebuilds the bank written by saveLastUsedBank. It returns null if any of the five string
         * keys is missing, so a partial record is ignored. Web-client activity is read into
         * isRecommended and token binding into isTrusted, the same way they are saved.
         */
        fun readLastUsedBank(sharedPreferences: SharedPreferences): AppOption.IconAppOption? {
            val name = sharedPreferences.getString(
                "com.yandex.payment.LAST_USED_BANK_NAME",
                null,
            ) ?: return null

            val scheme = sharedPreferences.getString(
                "com.yandex.payment.LAST_USED_BANK_SCHEME",
                null,
            ) ?: return null

            val iconUriWeb = sharedPreferences.getString(
                "com.yandex.payment.LAST_USED_BANK_ICON_URI",
                null,
            ) ?: return null

            val urlTemplate = sharedPreferences.getString(
                "com.yandex.payment.LAST_USED_BANK_URL_TEMPLATE",
                null,
            ) ?: return null

            val webClientUrl = sharedPreferences.getString(
                "com.yandex.payment.LAST_USED_BANK_WEB_CLIENT_URI",
                null,
            ) ?: return null

            val isWebClientActive = sharedPreferences.getBoolean(
                "com.yandex.payment.LAST_USED_BANK_IS_WEB_CLIENT_ACTIVE",
                false
            )

            // When this key is absent it reads as true.
            val isSBPTokenBindingOn = sharedPreferences.getBoolean(
                "com.yandex.payment.LAST_USED_BANK_SBP_TOKEN_BINDING_ON",
                true
            )

            return AppOption.IconAppOption(
                name = name,
                scheme = scheme,
                iconUri = Uri.parse(iconUriWeb),
                webClientUrl = webClientUrl,
                isRecommended = isWebClientActive,
                urlTemplate = urlTemplate,
                isTrusted = isSBPTokenBindingOn
            )
        }
    }

    private var timersStopped = false

    private val stateLiveData: MutableLiveData<ViewState> = MutableLiveData()
    private val openBankLiveData: MutableLiveData<OpenBankData> = MutableLiveData()

    private var awaitingSelection: Boolean = true

    /**
     * Created on first use without synchronization; init already creates it, because loading posts
     * LoadingState through postState.
     */
    private val timer: Lazy<TimerRegistry> = lazy(NONE) { TimerRegistry() }
    /**
     * Index of the saved bank when it was prepended to the installed list, which is always 0, else
     * null. selectBankAt reports a pick at this index as the suggested app.
     */
    private var pendingIndex: Int? = null
    private var banks: List<AppOption> = emptyList()
    private var selectedIndex: Int = 0
    private var selectedScheme: String? = null
    private var noInstalledBanks = false
    /**
     * Link and request id from the first QR or challenge answer. Once set, selectBankAt reuses it
     * for any bank picked later instead of starting a new call.
     */
    private var pendingUriPair: Pair<Uri, String?>? = null
    private lateinit var state: BankListState

    /**
     * The loads start before state is set to None below; their callbacks set it to Installed or
     * Full.
     */
    init {
        when (sbpOperation) {
            SbpOperation.Payment, SbpOperation.Order -> loadInstalledBanks()
            is SbpOperation.Bound -> loadFullBankList()
        }
        state = BankListState.None
    }

    private fun getTimer(): TimerRegistry = timer.value
    private fun showNoNetworkError() {
        postState(ViewState.ErrorState(PaymentError.createNoNetworkError()))
    }

    private fun showOtherError() {
        postState(
            ViewState.ErrorState(
                PaymentError.createUnknownError(),
                titleRes = StringIds.otherErrorTitle,
                descriptionRes = StringIds.otherErrorDescription,
            )
        )
    }

    private fun showInfoAndStartTimer() {
        postState(
            ViewState.InfoState(
                textRes = StringIds.delayedInfoText,
                showAction = true,
                actionTextRes = StringIds.delayedInfoAction,
            )
        )
        startInfoTimer()
    }

    /**
     * Null for an empty list.
     */
    private fun firstBankScheme(banks: List<AppOption>): String? = banks.getOrNull(0)?.scheme
    private var forced = false

    private var pendingOpenData: OpenBankData? = null

   /**
    * Fills the bank's URL template with the request id (empty when null) and the query part of
    * uri, then wraps the result in an ACTION_VIEW intent. The intent is kept in pendingOpenData so
    * retryOpenBank can post it again. postValue lets this run from a callback thread.
    */
   private fun openBankIntent(option: AppOption, uri: Uri, requestId: String?) {
       val res = Intent(
           Intent.ACTION_VIEW,
           SbpIntents.buildUri(
               urlTemplate = option.urlTemplate,
               requestId = requestId.orEmpty(),
               query = uri.query,
           )
       )

       pendingOpenData = OpenBankData(
           intent = res,
           scheme = option.scheme,
           urlTemplate = option.urlTemplate,
       )

       openBankLiveData.postValue(pendingOpenData)
   }

    private fun handleBanksLoaded(banks: List<AppOption>, fromInstalled: Boolean) {
        // When ResultStates.isDone holds for this operation, banks without isTrusted are dropped;
        // indexes passed to selectBankAt refer to this filtered list.
        val list = if (ResultStates.isDone(sbpOperation)) banks.filter { it.isTrusted } else banks
        this.banks = list
        // If the preferred scheme is in the list, its index is selected and paid with right away,
        // and no BanksLoaded state is posted. For example, preferred "b" in [a, b] gives index 1
        // and selectBankAt(1). A miss gives -1, which takeIf turns into null.
        preferredBankScheme
            ?.let { scheme -> list.indexOfFirst { it.scheme == scheme }.takeIf { it >= 0 } }
            ?.let { idx ->
                selectedIndex = idx
                selectBankAt(idx)
                return
            }

        // Null when paymentApi is not the backend implementation, which counts as binding off in
        // the isDone flag below.
        val isSBPTokenBindingOn = (paymentApi as? app.backend.PaymentApi)
            ?.isSbpTokenBindingOn()
        postState(
            ViewState.BanksLoaded(
                list,
                ResultStates.isDoneOr(
                    sbpOperation,
                    isSBPTokenBindingOn == true,
                ),
                fromInstalled
            )
        )
    }

    /**
     * Any new state cancels the running info timer, so callers post the state first and start a
     * timer afterwards; the reverse order would cancel the new timer at once.
     */
    private fun postState(state: ViewState) {
        getTimer().cancel("INFO_TIMER_TAG")
        if (timersStopped) return
        stateLiveData.postValue(state)
    }

    private fun loadFullBankList() {
        postState(ViewState.LoadingState)
        val cb = object : ResultCallback<List<AppOption>, PaymentError> {
            override fun onError(error: PaymentError) {
                showNoNetworkError()
            }

            override fun onSuccess(value: List<AppOption>) {
                // An empty server list is shown as the no-network error, the same as a failed
                // request.
                if (value.isEmpty()) {
                    showNoNetworkError()
                    return
                }
                state = BankListState.Full
                // The full list has no suggested entry, so no pick from it is reported as the
                // suggested app.
                pendingIndex = null
                // handleBanksLoaded replaces this.banks only at the end of this callback, so the
                // first scheme is taken from the loaded value.
                selectedScheme = firstBankScheme(value)
                selectedIndex = 0

                // Analytics use the preferred scheme if given, else the first loaded bank.
                eventReporter.report(
                    AnalyticsEvents.formatter().fullBanksLoaded(
                        selectedScheme = preferredBankScheme ?: firstBankScheme(value),
                    )
                )
                handleBanksLoaded(value, false)
            }
        }
        // Binding asks for the banks offered for a token; payments and orders ask for the full
        // list.
        when (sbpOperation) {
            SbpOperation.Payment, SbpOperation.Order -> paymentApi.fetchFullBankList(cb)
            is SbpOperation.Bound -> paymentApi.fetchBankListForToken(cb)
        }
    }

    private fun loadInstalledBanks() {
        postState(ViewState.LoadingState)
        val cb = object : ResultCallback<List<AppOption>, PaymentError> {
            override fun onError(error: PaymentError) {
                // Failing to read installed apps falls back to the full list.
                noInstalledBanks = true
                loadFullBankList()
            }

            override fun onSuccess(value: List<AppOption>) {
                val installedBanks = value
                // The saved bank is prepended only when no installed app has its scheme. Installed
                // [x, y] with saved z gives [z, x, y] and pendingIndex 0; saved x leaves [x, y]
                // and pendingIndex null. Installed entries are cast to ResolveInfoAppOption while
                // being compared.
                val list = readLastUsedBank(sharedPreferences)
                    ?.let { lastUsedApp ->
                        if (installedBanks.none { (it as AppOption.ResolveInfoAppOption).scheme == lastUsedApp.scheme }) {
                            pendingIndex = 0
                            listOf(lastUsedApp) + installedBanks
                        } else {
                            pendingIndex = null
                            installedBanks
                        }
                    }
                    ?: run {
                        pendingIndex = null
                        installedBanks
                    }

                // Nothing installed and nothing saved: switch to the full list.
                if (list.isEmpty()) {
                    noInstalledBanks = true
                    loadFullBankList()
                    return
                }

                state = BankListState.Installed
                selectedScheme = firstBankScheme(list)
                selectedIndex = 0

                eventReporter.report(
                    AnalyticsEvents.formatter().installedBanksLoaded(
                        allNspkAppSchemes = mapSchemes(list),
                        selectedScheme = preferredBankScheme ?: firstBankScheme(list),
                    )
                )

                handleBanksLoaded(list, true)
            }
        }
        paymentApi.fetchInstalledBanks(cb)
    }

    /**
     * Maps the list kind to the analytics install state; before any load it is UNKNOWN.
     */
    private fun toBankInstallState(a: BankListState): BankInstallState = when (a) {
        BankListState.None -> BankInstallState.UNKNOWN
        BankListState.Installed -> BankInstallState.INSTALLED
        BankListState.Full -> BankInstallState.OTHER
    }

    private fun mapSchemes(list: List<AppOption>): List<String> = list.map { it.scheme }.toList()

    /**
    Info timers
     **/
    private fun startInfoTimer() {
        // After a delay of 5 TimerRegistry units it posts the delayed info state. Since postState
        // cancels this same tag, the timer fires once unless started again.
        getTimer().start("INFO_TIMER_TAG", 5L) {
            postState(
                ViewState.InfoState(
                    textRes = StringIds.delayedInfoText,
                    showAction = true,
                    actionTextRes = StringIds.delayedInfoAction,
                )
            )
        }
    }

    private fun startRetryTimer() {
        // Shorter first delay. When it fires, it posts the delayed info state and then chains into
        // the 5-unit info timer.
        getTimer().start("INFO_TIMER_TAG", 3L) {
            postState(
                ViewState.InfoState(
                    textRes = StringIds.delayedInfoText,
                    showAction = true,
                    actionTextRes = StringIds.delayedInfoAction,
                )
            )
            startInfoTimer()
        }
    }

    override fun onCleared() {
        // Stops any pending info timer so it cannot post after the ViewModel is gone.
        getTimer().cancelAll()
        super.onCleared()
    }

    fun reloadFullBankList() {
        loadFullBankList()
    }
    /** Output live data */

    fun getOpenBankLiveData(): LiveData<OpenBankData> {
        return openBankLiveData
    }

    fun getStateLiveData(): LiveData<ViewState> {
        return stateLiveData
    }
    /** Page interaction */

    fun selectBank(scheme: String, index: Int) {
        selectedIndex = index
        selectedScheme = scheme
        when (state) {
            BankListState.Installed -> {
                eventReporter.report(AnalyticsEvents.formatter().installedBankSelected(scheme))
            }
            BankListState.Full -> {
                eventReporter.report(AnalyticsEvents.formatter().fullBankSelected(scheme))
            }
            else -> Unit
        }
    }

    fun reportBankInstallClick() {
        // Sends an empty scheme when nothing has been selected yet.
        eventReporter.report(AnalyticsEvents.formatter().bankInstallClicked(selectedScheme.orEmpty()))
    }

    /**
     * false shows the "other" error; true shows the delayed info state with an action and starts
     * the 5-unit info timer.
     */
    fun showFallbackInfo(withInfo: Boolean) {
        if (!withInfo) {
            showOtherError()
        } else {
            showInfoAndStartTimer()
        }
    }

    /**
     * Takes banks[i], so i must index the current filtered list. It posts the waiting state,
     * starts the retry timer, then either reuses pendingUriPair or starts the call for the
     * operation.
     */
    fun selectBankAt(i: Int) {
        awaitingSelection = false
        val option = banks[i]
        val scheme = option.scheme
        val appName = option.name

        // (It published option.name to PaymentState.completed: the bus of payment/flow/PaymentState2, another version, out.)
        eventReporter.report(
            AnalyticsEvents.formatter().bankSelectedAt(
                appName = appName,
                appScheme = scheme,
                isSuggestedApp = pendingIndex != null && i == pendingIndex,
                state = toBankInstallState(state),
            )
        )

        // The state is posted before the timer starts, because postState cancels the info timer.
        postState(ViewState.InfoState())
        startRetryTimer()
        selectedScheme = option.scheme
        // The return leaves selectBankAt: when a link is already known, the new bank is opened
        // with it and no second call is made.
        pendingUriPair?.also { (uri, requestId) -> openBankIntent(option, uri, requestId); return }
        // Show QRC callback
        val qrCb: (Uri, String?) -> Unit = { uri, requestId ->
            pendingUriPair = uri to requestId
            openBankIntent(option, uri, requestId)
        }
        // A bank link opens the bank app. Polling saves an icon-style bank as the last used one
        // and shows the install screen. Other actions are ignored, and nothing is done while
        // forced is set.
        val cb = object : ResultCallback<ChallengeAction, PaymentError> {
            override fun onError(error: PaymentError) {
                postState(ViewState.ErrorState(error))
            }

            override fun onSuccess(value: ChallengeAction) {
                if (forced) return
                when (value) {
                    is ChallengeAction.ShowSbpOrWebBank -> qrCb(value.uri, value.qrcId)
                    is ChallengeAction.Polling -> {

                        if (option is AppOption.IconAppOption) {
                            option.saveLastUsedBank(sharedPreferences)
                        }
                        postState(ViewState.InstallState(StringResources.get().getInstallRes()))
                    }
                    else -> Unit
                }
            }
        }
        when (sbpOperation) {
            is SbpOperation.Bound -> {
                val boundCb = object : ResultCallback<BoundSbpToken, PaymentError> {
                    override fun onError(error: PaymentError) {
                        postState(ViewState.ErrorState(error = error))
                    }

                    override fun onSuccess(value: BoundSbpToken) {
                        postState(ViewState.BoundTokenState(StringResources.get().getBoundTokenRes(), value))
                    }
                }
                // The QR from binding goes to the same qrCb, so it also fills pendingUriPair; a
                // missing token id is sent as an empty string.
                paymentApi.bindingApi().bindToken(
                    sbpOperation.tokenId.orEmpty(),
                    { qrc: Qrc -> qrCb(qrc.uri, qrc.qrcId) },
                    boundCb
                )
            }
            SbpOperation.Payment -> {
                paymentCoordinator.startChallenge(orderId, cb)
            }
            SbpOperation.Order -> {
                paymentCoordinator.startPolling(orderId, cb)
            }
        }
    }

    fun openBankAppClick() {
        eventReporter.report(AnalyticsEvents.formatter().openBankAppClicked(selectedScheme.orEmpty()))
    }

    fun showFullNspkList() {
        eventReporter.report(
            AnalyticsEvents.formatter().fullNspkListShown(
                schemes = mapSchemes(banks),
                selectedScheme = selectedScheme.orEmpty(),
            )
        )
        // Only a BanksLoaded state built from installed apps can grow into the full list; any
        // other current value is an internal error. value reflects only delivered posts, so a
        // state still queued by postValue is not seen here.
        val state = (stateLiveData.value as? ViewState.BanksLoaded)
        if (state != null && state.fromInstalled) {
            loadFullBankList()
        } else {
            Log2.error("Show full nspk list in wrong state")
            // Set directly rather than through postState, so the info timer is not cancelled and
            // this call must run on the main thread.
            stateLiveData.value = ViewState.ErrorState(
                PaymentError.createInternalError("Show full nspk list in wrong state")
            )
        }
    }

    fun retryOpenBank() {
        postState(ViewState.InfoState())
        startRetryTimer()
        // With no earlier intent, only the waiting state and retry timer are shown.
        pendingOpenData?.let(openBankLiveData::postValue)
    }

    /**
     * Writes the keys that readLastUsedBank reads, so both sides must use the same key strings.
     * apply saves asynchronously.
     */
    fun AppOption.IconAppOption.saveLastUsedBank(sharedPreferences: SharedPreferences) {
        sharedPreferences.edit()
            .putString("com.yandex.payment.LAST_USED_BANK_NAME", name)
            .putString("com.yandex.payment.LAST_USED_BANK_SCHEME", scheme)
            .putString("com.yandex.payment.LAST_USED_BANK_ICON_URI", iconUri.toString())
            .putString("com.yandex.payment.LAST_USED_BANK_URL_TEMPLATE", urlTemplate)
            .putString("com.yandex.payment.LAST_USED_BANK_WEB_CLIENT_URI", webClientUrl)
            .putBoolean("com.yandex.payment.LAST_USED_BANK_IS_WEB_CLIENT_ACTIVE", isRecommended)
            .putBoolean("com.yandex.payment.LAST_USED_BANK_SBP_TOKEN_BINDING_ON", isTrusted)
            .apply()
    }
}
