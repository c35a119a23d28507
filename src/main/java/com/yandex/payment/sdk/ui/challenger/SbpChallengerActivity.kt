/*
 * Hosts an SBP challenge in a themed activity whose dependencies come from a payment session built
 * from the MODULE_DATA bundle. onCreate inflates the layout, wires the exit-confirmation panel and
 * subscribes to the activity-scoped ChallengeViewModel. It then selects the challenge from intent
 * extras and shows ChallengeFragment. View-model state drives the exit panel and finishing with
 * result 1000. Events show a timed message bar, swap in ChallengerFragment or finish the activity.
 * Back presses go to the view model, and FLAG_SECURE is set in onStart and cleared in onStop.
 */
package com.yandex.payment.sdk.ui.challenger

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.transition.TransitionManager
import app.injection.AppComponent
import app.injection.PaymentSessionProvider
import app.model.AdditionalSettings
import app.model.LegalInfoMapper as WidthMode
import app.money.ThemeHolder
import app.payment8.ChallengeInfo
import app.payment8.ConsoleLoggingMode
import app.info.Environment
import app.payment8.Merchant
import app.payment8.PayerInfo
import app.payment8.PaymentMethod
import app.res.DimenIds
import app.res.StringIds
import app.res.ViewIds
import databinding.ConfirmExitContainerBinding
import databinding.SbpChallengerBinding
import app.ui.util.dpToPx
import common.orFalse
import payment.config.ExperimentFlags
import com.yandex.payment.sdk.ui.BasePaymentActivity
import com.yandex.payment.sdk.ui.ViewState
import payment.EventReporter
import paymentapi.PaymentApi

internal class SbpChallengerActivity : AppCompatActivity() {

    /**
     * Builds only ChallengeViewModel; a request for any other class throws IllegalStateException,
     * which is why the unchecked cast to T holds.
     */
    class ViewModelFactory(
        private val paymentApi: PaymentApi,
        private val eventReporter: EventReporter
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass != ChallengeViewModel::class.java) {
                throw IllegalStateException("Unknown view model")
            }
            return ChallengeViewModel(paymentApi, eventReporter) as T
        }
    }

    /**
     * The first access builds the view model through the factory, which pulls the component.
     * ViewModelProvider keeps the instance across configuration changes, and onCreate relies on
     * this to skip reselecting the challenge.
     */
    private val viewModel: ChallengeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(
            this,
            ViewModelFactory(
                component.paymentApi(),
                component.eventReporter()
            )
        )[ChallengeViewModel::class.java]
    }

    /**
     * First access reads MODULE_DATA and also assigns additionalSettings as a side effect. A
     * missing bundle, payer, merchant, settings or logging mode throws a NullPointerException, and
     * a missing environment fails the cast.
     */
    val component: AppComponent by lazy {
        val intentExtras = intent.getBundleExtra("MODULE_DATA")!!
        additionalSettings = intentExtras.getParcelable("com.yandex.payment.sdk.ui.extra.ADDITIONAL_SETTINGS")
        PaymentSessionProvider.getOrCreate(
            context = this,
            payer = intentExtras.getParcelable<PayerInfo>("com.yandex.payment.sdk.ui.network.extra.PAYER_DATA")!!,
            merchant = intentExtras.getParcelable<Merchant>("com.yandex.payment.sdk.ui.network.extra.MERCHANT_DATA")!!,
            additionalSettings = additionalSettings!!,
            environment = intentExtras.getSerializable("com.yandex.payment.sdk.ui.network.extra.ENVIRONMENT") as Environment,
            consoleLoggingMode = intentExtras.getParcelable<ConsoleLoggingMode>("com.yandex.payment.sdk.ui.extra.CONSOLE_LOGGING_MODE")!!,
            eventListenerKey = intentExtras.getString("com.yandex.payment.sdk.ui.network.extra.LOGGER_KEY").orEmpty()
        )
    }

    private var binding: SbpChallengerBinding? = null
    /**
     * Throws if used before onCreate inflates the layout.
     */
    private val requireBinding: SbpChallengerBinding
        get() = binding ?: throw IllegalStateException("Binding is not initialized")
    private var additionalSettings: AdditionalSettings? = null
    /**
     * Holds the running hide timer for the message bar, so a newer message or onDestroy can cancel
     * it.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * The width changes only on screens at least wideScreenMinWidth wide. There, COMPACT_WIDTH
     * uses BasePaymentActivity.calculateWidth and any other or null layout fills the parent;
     * narrower screens keep the XML width.
     */
    private fun adjustContainerWidth(container: ViewGroup) {
        if (resources.displayMetrics.widthPixels >= resources.getDimensionPixelSize(DimenIds.wideScreenMinWidth)) {
            container.layoutParams.width = when (this.additionalSettings?.layout) {
                WidthMode.COMPACT_WIDTH -> BasePaymentActivity.calculateWidth(resources)
                else -> ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    private fun setResultAndFinish() {
        // Result 1000 is returned both for the Success state and for LoadingEvent.
        setResult(1000)
        finish()
    }

    private fun bindExitContainer(binding: SbpChallengerBinding) {
        setupExitButtons(binding.confirmExitContainer)
        observeViewModel()
    }

    private fun FragmentManager.switchToChallengerFragment() {
        beginTransaction().replace(ViewIds.fragmentContainer, ChallengerFragment()).commit()
    }

    private fun observeViewModel() {
        // Error slides the exit panel in and Loading slides it out; Success finishes with the
        // result.
        viewModel.state.observe(this) {
            when (it) {
                ViewState.Error,
                ViewState.Loading -> setExitLayoutVisible(it == ViewState.Error)
                ViewState.Success -> setResultAndFinish()
                else -> {}
            }
        }
        // Error and code-accepted events hide the message bar before showing ChallengerFragment.
        // VerifiedEvent finishes without setting a result.
        viewModel.events.observe(this) {
            when (it) {
                is ChallengeViewModel.ChallengeEvent.MessageEvent -> showMessage(it.messageRes)
                is ChallengeViewModel.ChallengeEvent.ErrorEvent,
                is ChallengeViewModel.ChallengeEvent.CodeAcceptedEvent -> {
                    setBarVisible(false)
                    supportFragmentManager.switchToChallengerFragment()
                }
                is ChallengeViewModel.ChallengeEvent.VerifiedEvent -> finish()
                is ChallengeViewModel.ChallengeEvent.LoadingEvent -> setResultAndFinish()
            }
        }
    }

    private fun setExitLayoutVisible(visible: Boolean) {
        // Constraints are cloned from the current root so only the panel and its background
        // change. When shown, the panel's bottom is pinned to the parent bottom; when hidden, its
        // top sits at the parent bottom, placing it just off screen.
        val set = ConstraintSet()
        set.clone(requireBinding.root)
        if (visible) {
            set.setVisibility(ViewIds.confirmExitBackground, View.VISIBLE)
            set.clear(ViewIds.confirmExitContainer, ConstraintSet.TOP)
            set.connect(ViewIds.confirmExitContainer, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        } else {
            set.setVisibility(ViewIds.confirmExitBackground, View.GONE)
            set.clear(ViewIds.confirmExitContainer, ConstraintSet.BOTTOM)
            set.connect(ViewIds.confirmExitContainer, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        }
        set.applyTo(requireBinding.root)
        TransitionManager.beginDelayedTransition(requireBinding.root)
    }

    private fun setBarVisible(visible: Boolean) {
        // When visible, the bar's top is 16 dp below the parent top and the hide timer starts.
        // When hidden, its bottom is attached to the parent top, so it sits above the visible
        // area.
        val set = ConstraintSet()
        set.clone(requireBinding.containerLayout)
        if (visible) {
            set.clear(ViewIds.messageBar, ConstraintSet.BOTTOM)
            set.connect(ViewIds.messageBar, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, dpToPx(16))
            startBarTimer()
        } else {
            set.clear(ViewIds.messageBar, ConstraintSet.TOP)
            set.connect(ViewIds.messageBar, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        }
        set.applyTo(requireBinding.containerLayout)
        TransitionManager.beginDelayedTransition(requireBinding.containerLayout)
    }

    /**
     * PAYMENT_CONTEXT set to true selects the payment-specific exit title; a missing extra or null
     * intent counts as false.
     */
    private val titleResource: Int
        get() = if (intent?.getBooleanExtra("com.yandex.payment.sdk.ui.network.extra.PAYMENT_CONTEXT", false).orFalse()) StringIds.confirmExitPaymentTitle else StringIds.confirmExitTitle

    private fun setupExitButtons(binding: ConfirmExitContainerBinding) {
        binding.title.setText(titleResource)
        binding.cancelButton.setOnClickListener { viewModel.onReady() }
        binding.confirmButton.setOnClickListener { viewModel.onError() }
    }

    private fun showMessage(messageResId: Int) {
        requireBinding.messageText.setText(messageResId)
        setBarVisible(true)
    }

    /**
     * Cancelling the earlier timer first gives each new message a full 5000 ms before hideBar
     * runs. The 1000 ms ticks do nothing.
     */
    private fun startBarTimer() {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                hideBar()
            }
        }.also {
            it.start()
        }
    }

    /**
     * Dropping the reference after cancelling lets the next message start a fresh timer.
     */
    fun hideBar() {
        setBarVisible(false)
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * The default back handling is not called, so whether the screen closes depends on what
     * onContinue emits.
     */
    override fun onBackPressed() {
        viewModel.onContinue()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied to both the activity and the application context before
        // super.onCreate, so views inflated afterwards use it.
        val themeRes = ThemeHolder.getColor(this)
        setTheme(themeRes)
        applicationContext.setTheme(themeRes)
        super.onCreate(savedInstanceState)
        binding = SbpChallengerBinding.inflate(layoutInflater)
        setContentView(requireBinding.root)

        // Binding the exit panel subscribes to the view model, which creates component and fills
        // additionalSettings. adjustContainerWidth reads that setting, so it must run after this
        // call.
        bindExitContainer(requireBinding)
        adjustContainerWidth(requireBinding.containerLayout)

        // If either extra is missing, the activity stays on the bare layout with no fragment.
        val challengeInfo = intent.getParcelableExtra<ChallengeInfo>("CHALLENGE_INFO_DATA") ?: return
        val sbpToken = intent.getParcelableExtra<PaymentMethod.InstallmentPaymentMethod>("SBP_TOKEN_DATA") ?: return

        // After recreation with a challenge already held by the view model, the
        // FragmentManager-restored fragment is kept and nothing is reselected.
        if (savedInstanceState != null && viewModel.selectedChallenge.value != null) return

        viewModel.selectChallenge(challengeInfo, sbpToken)

        supportFragmentManager.beginTransaction().replace(ViewIds.fragmentContainer, ChallengeFragment.newInstance()).commit()
    }

    override fun onStart() {
        super.onStart()
        // setFlags with FLAG_SECURE as the mask changes only that flag. It is set unless
        // ExperimentFlags.isSecureDisabled, which keeps screen contents out of screenshots while
        // the activity is started.
        window.setFlags(
            if(ExperimentFlags.isSecureDisabled) 0 else WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onDestroy() {
        // Cancelling here stops a pending onFinish from calling hideBar on a destroyed activity.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        // Clears FLAG_SECURE once the activity is no longer visible.
        window.setFlags(
            0,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    companion object
}
