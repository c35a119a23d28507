package com.yandex.payment.sdk.ui.payment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.apps.adapter.AppListAdapter
import app.info.Environment
import app.payment2.MainHandler
import app.payment2.ResultCallback
import app.payment8.PaymentError
import app.payment8.PaymentMethod
import app.payment8.PaymentToken
import app.payment8.ProcessingResult
import app.res.PaymentSheetImpl
import app.sbp.SbpOperation
import com.midalor.skazbuka.R
import com.yandex.payment.sdk.ui.BasePaymentActivity
import com.yandex.payment.sdk.ui.payment.sbp.SbpScreen
import com.yandex.payment.sdk.ui.payment.sbp.SbpViewModel
import databinding.LinearSbpBinding
import payment.AnalyticsInteractor
import payment.ChallengeListener
import payment.MethodName
import payment.ThreeDsRedirectRequest
import payment.continuation.PaymentContinueFragment
import payment.flow.PaymentCallbacksHolder
import payment.flow.PollingHolder
import paymentapi.SessionPaymentApi
import threeds.challenge.ThreeDsChallengeView
import web.ChallengeDelegate

/**
 * The kit's payment screen, opened by PaymentSheetImpl. A session with a payment token and a card
 * (PaymentContract) pays the token with that card on the mobile backend (the session's
 * SessionPaymentApi), polls its status and shows the progress screen (PaymentContinueFragment)
 * until the end (a 3DS redirect shows the bank's page, ThreeDsChallengeView, over it until the page
 * says it finished): a declined payment closes with the PaymentError as ERROR, a paid one with
 * RESULT_OK. A session with an SBP bank's return address (PaymentSheet.createIntentForUrl) binds an
 * SBP token: the bank choice (SbpScreen over SbpViewModel and the bank list adapter) opens the chosen
 * bank's app with the payment's link, and the status polling ends it: the bound token as DATA, or
 * the PaymentError as ERROR. Other sessions close at once as cancelled: no DATA and no ERROR extra,
 * which the contracts read as a cancel.
 */
class PaymentActivity : BasePaymentActivity(), ChallengeDelegate {

    /** The holders of the payment in flight that a configuration change (a rotation) hands to the screen made again. */
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    private val retained by lazy { lastCustomNonConfigurationInstance as? Pair<PaymentCallbacksHolder, PollingHolder> }
    private val paymentCallbacksHolder by lazy { retained?.first ?: PaymentCallbacksHolder() }
    private val paymentPollingHolder by lazy { retained?.second ?: PollingHolder() }
    private lateinit var environment: Environment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val token = intent.getParcelableExtra<PaymentToken>("com.yandex.payment.sdk.ui.network.extra.PAYMENT_TOKEN")
        val card = intent.getParcelableExtra<PaymentMethod>("com.yandex.payment.sdk.ui.network.extra.SELECTED_METHOD")
            as? PaymentMethod.CardPaymentMethod
        val redirectUrl = intent.getStringExtra(PaymentSheetImpl.EXTRA_REDIRECT_URL)
        if ((token == null || card == null) && redirectUrl != null) {
            showBankChoice(redirectUrl)
            return
        }
        if (token == null || card == null) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        pay(token.token, card)
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, PaymentContinueFragment().apply { callbacks = continueCallbacks })
            .commit()
    }

    /** Supplies the card for [purchaseToken], then polls the payment to its end into the polling holder (once: not when made again). */
    private fun pay(purchaseToken: String, card: PaymentMethod.CardPaymentMethod) {
        environment = intent.getSerializableExtra("com.yandex.payment.sdk.ui.network.extra.ENVIRONMENT") as Environment
        // Made again, the screen takes over the payment in flight: it is not sent again.
        if (retained != null) return
        val api = SessionPaymentApi.fromIntent(this, intent, AnalyticsInteractor(), null)
        // The progress screen's view model attaches its own listener; the holder keeps the end state.
        val completion = paymentPollingHolder.startPolling(object : ResultCallback<ProcessingResult, PaymentError> {
            override fun onSuccess(value: ProcessingResult) {}
            override fun onError(error: PaymentError) {}
        })
        val challengeListener = object : ChallengeListener {
            override fun onChallengeType(challengeType: String) {
                MainHandler.handler().post { paymentCallbacksHolder.showMessage(challengeType) }
            }
            override fun onChallenge(challenge: MethodName) {
                // A 3DS redirect opens the bank's page (the kit's UiCallbacks: SHOW_3DS with its url).
                MainHandler.handler().post {
                    if (challenge is ThreeDsRedirectRequest) {
                        paymentCallbacksHolder.showRedirect(Uri.parse(challenge.redirectUrl), emptyList())
                    } else {
                        paymentCallbacksHolder.showError(challenge)
                    }
                }
            }
        }
        api.payWithCard(purchaseToken, card.id.value, challengeListener)
            .then({ MainHandler.handler().post { completion.onSuccess(ProcessingResult.SUCCESS) } },
                { error -> MainHandler.handler().post { completion.onError(PaymentError.createFromLibraryError(error)) } })
    }

    /** The SBP bank choice of a token binding that ends at [redirectUrl]. */
    private fun showBankChoice(redirectUrl: String) {
        environment = intent.getSerializableExtra("com.yandex.payment.sdk.ui.network.extra.ENVIRONMENT") as Environment
        val eventReporter = AnalyticsInteractor()
        val api = SessionPaymentApi.fromIntent(this, intent, eventReporter, redirectUrl)
        val viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = SbpViewModel(
                api, api, null, SbpOperation.Bound(null), getSharedPreferences("com.yandex.payment.sdk.sbp", MODE_PRIVATE), null, eventReporter
            ) as T
        })[SbpViewModel::class.java]

        val screen = SbpScreen.LinearSbpScreen(LinearSbpBinding.bind(layoutInflater.inflate(R.layout.linear_sbp, null)))
        setContentView(screen.root)
        val banks = AppListAdapter(eventReporter)
        screen.chooseBankView.banksListRecyclerView.layoutManager = LinearLayoutManager(this)
        screen.chooseBankView.banksListRecyclerView.adapter = banks
        screen.chooseBankView.searchInputLayout.editText?.doAfterTextChanged { banks.filter.filter(it) }
        banks.setAppClickListener { scheme, _ -> banks.findSelectedPosition()?.let { viewModel.selectBank(scheme, it) } }
        // The pay button pays with the bank chosen in the list (the first one unless another is tapped).
        screen.chooseBankView.payText.setOnClickListener { banks.findSelectedPosition()?.takeIf { it >= 0 }?.let(viewModel::selectBankAt) }
        screen.closeButton.setOnClickListener { finishWith(Activity.RESULT_CANCELED, null) }
        val panels = listOf(screen.loadingView.root, screen.chooseBankView.root, screen.errorView.root, screen.emptyLoadingView.root)
        val show = { panel: android.view.View -> panels.forEach { it.visibility = if (it === panel) android.view.View.VISIBLE else android.view.View.GONE } }
        show(screen.emptyLoadingView.root)

        viewModel.getStateLiveData().observe(this) { state ->
            when (state) {
                SbpViewModel.ViewState.LoadingState -> show(screen.emptyLoadingView.root)
                is SbpViewModel.ViewState.BanksLoaded -> {
                    banks.submitApps(state.banks, false)
                    show(screen.chooseBankView.root)
                }
                is SbpViewModel.ViewState.InfoState -> {
                    screen.loadingView.loadingTitle.setText(state.textRes)
                    show(screen.loadingView.root)
                }
                is SbpViewModel.ViewState.InstallState -> finishWith(Activity.RESULT_OK, null)
                is SbpViewModel.ViewState.BoundTokenState -> finishWith(Activity.RESULT_OK, Intent().putExtra("DATA", state.boundToken))
                is SbpViewModel.ViewState.ErrorState ->
                    finishWith(Activity.RESULT_CANCELED, Intent().putExtra("ERROR", state.error as Parcelable))
            }
        }
        // The bank's app opens with the payment's link; the polling goes on and ends the payment.
        viewModel.getOpenBankLiveData().observe(this) { bank ->
            try {
                startActivity(bank.intent)
                viewModel.openBankAppClick()
            } catch (e: android.content.ActivityNotFoundException) {
                viewModel.showFallbackInfo(false)
            }
        }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onRetainCustomNonConfigurationInstance(): Any = paymentCallbacksHolder to paymentPollingHolder

    private fun finishWith(resultCode: Int, data: Intent?) {
        setResult(resultCode, data)
        finish()
    }

    private val continueCallbacks = object : PaymentContinueFragment.ContinueCallbacks {
        override val paymentCallbacksHolder: PaymentCallbacksHolder get() = this@PaymentActivity.paymentCallbacksHolder
        override val paymentPollingHolder: PollingHolder get() = this@PaymentActivity.paymentPollingHolder

        // The progress panel is the fragment's own; the screen has nothing more to show.
        override fun setLoading(loading: Boolean) {}
        override fun setProcessing(loading: Boolean) {}
        override fun onPaymentCompleted() {}
        override fun onChallengeRequired() {}

        override fun showPaymentError(error: PaymentError) =
            finishWith(Activity.RESULT_CANCELED, Intent().putExtra("ERROR", error as Parcelable))

        /** The payment's end message: it is paid (or in the bank's processing). */
        override fun showErrorMessage(messageRes: Int) = finishWith(Activity.RESULT_OK, null)

        /** The bank's 3DS page over the progress screen; polling goes on and ends the payment. */
        override fun openChallengeUrl(url: String, trustedUrls: List<String>) {
            val page = ThreeDsChallengeView.create(this@PaymentActivity, url, environment, trustedUrls)
            page.setCallback(object : ThreeDsChallengeView.ChallengeCallback {
                override fun onChallengeFinished() = supportFragmentManager.popBackStack()
            })
            supportFragmentManager.beginTransaction().replace(android.R.id.content, page).addToBackStack(null).commit()
        }

        /** Leaving the payment from its exit button: the session ends cancelled. */
        override fun showConfirmDialog() = finishWith(Activity.RESULT_CANCELED, null)
    }
}
