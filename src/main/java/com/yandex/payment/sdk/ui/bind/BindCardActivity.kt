package com.yandex.payment.sdk.ui.bind

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.cardbind.CardBindFragment
import app.info.Environment
import app.injection.AppComponent
import app.injection.SessionSettings
import app.payment8.BoundCard
import app.payment8.PaymentError
import app.res.PaymentSheetImpl
import com.midalor.skazbuka.R
import com.yandex.payment.sdk.ui.BasePaymentActivity
import com.yandex.payment.sdk.ui.ExitViewModel
import com.yandex.payment.sdk.ui.view.payment.PaymentButtonView
import di.Components
import di.DependencyProvider
import payment.AnalyticsInteractor
import payment.EventReporter
import payment.flow.PaymentCallbacksHolder
import paymentapi.PaymentApi
import paymentapi.SessionPaymentApi
import threeds.challenge.ThreeDsChallengeView
import web.ChallengeDelegate

/**
 * The kit's card screen, opened through IntentFactory.createBindWithVerifyCardIntent and
 * BindCardContract: it shows the card binding screen (CardBindFragment) over the session's kit
 * graph (AppComponent: the card binding at the payment backends for the session's payer and
 * merchant) and its payment button. It closes with the bound card as DATA, or with the PaymentError
 * as ERROR; leaving it from its close button ends the session cancelled (no extra).
 */
class BindCardActivity : BasePaymentActivity(), CardBindFragment.CardBindCallbacks, DependencyProvider, ChallengeDelegate {

    private val paymentCallbacksHolder = PaymentCallbacksHolder()
    private lateinit var components: Components
    private lateinit var environment: Environment
    private lateinit var button: PaymentButtonView

    override fun components(): Components = components

    override fun onCreate(savedInstanceState: Bundle?) {
        // A restored screen looks its graph up as it attaches, within super.onCreate.
        components = Components().add(AppComponent::class.java, session())
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            (fragment as? CardBindFragment)?.setCallbacks(this)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.paymentsdk_activity_bind_card)
        button = findViewById(R.id.paymentsdk_pay_button)
        ViewModelProvider(this)[ExitViewModel::class.java].exitRequested.observe(this) { finishWith(Activity.RESULT_CANCELED, null) }
        if (savedInstanceState == null) {
            val navExtras = intent.getParcelableExtra<navigation.NavExtras>(PaymentSheetImpl.EXTRA_NAV_EXTRAS)
            supportFragmentManager.beginTransaction()
                .replace(R.id.paymentsdk_root_container, CardBindFragment.newInstance(null, navExtras))
                .commit()
        }
    }

    /** The session's graph: its clients are built for the payer and merchant the intent carries, as PaymentActivity's are. */
    private fun session(): AppComponent {
        environment = intent.getSerializableExtra("com.yandex.payment.sdk.ui.network.extra.ENVIRONMENT") as Environment
        val eventReporter = AnalyticsInteractor()
        val paymentApi = SessionPaymentApi.fromIntent(this, intent, eventReporter, null)
        return object : AppComponent {
            override fun eventReporter(): EventReporter = eventReporter
            override fun paymentApi(): PaymentApi = paymentApi
            override fun paymentCallbacksHolder(): PaymentCallbacksHolder = this@BindCardActivity.paymentCallbacksHolder
            override val settings = SessionSettings(this@BindCardActivity)
        }
    }

    private fun finishWith(resultCode: Int, data: Intent?) {
        setResult(resultCode, data)
        finish()
    }

    override fun setPaymentButtonText(text: String) {
        button.text = text
    }

    override fun setPaymentButtonAction(action: () -> Unit) {
        button.setOnClickListener { action() }
    }

    override fun showPaymentButton(show: Boolean) {
        button.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setPaymentButtonState(state: PaymentButtonView.State) = button.setState(state)

    /** The bank's 3DS page over the screen, until the binding's end closes it. */
    override fun showWebView(url: String, cookies: List<String>) {
        val page = ThreeDsChallengeView.create(this, url, environment, cookies)
        page.setCallback(object : ThreeDsChallengeView.ChallengeCallback {
            override fun onChallengeFinished() = closeWebView()
        })
        supportFragmentManager.beginTransaction().replace(R.id.paymentsdk_root_container, page, WEB_VIEW)
            .addToBackStack(WEB_VIEW).commit()
    }

    override fun closeWebView() {
        if (supportFragmentManager.findFragmentByTag(WEB_VIEW) != null) {
            supportFragmentManager.popBackStack(WEB_VIEW, 1)
        }
    }

    override fun showSuccess(card: BoundCard) = finishWith(Activity.RESULT_OK, Intent().putExtra("DATA", card))

    override fun showFailure(error: PaymentError) =
        finishWith(Activity.RESULT_CANCELED, Intent().putExtra("ERROR", error as Parcelable))

    private companion object {
        const val WEB_VIEW = "bind_3ds"
    }
}
