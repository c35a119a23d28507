/*
 * Hosts a screen that first opens a deeplink flow and then a body flow, each through an
 * activity-result launcher. In onCreate it sets the theme, inflates the binding, injects
 * dependencies and registers one handler per UiState in nativeRoutesExecutor. It then posts
 * showScreen, which passes the intent extras to ActionsViewModel. Each launcher result reports an
 * analytics event and notifies the view model. A window-insets listener pads the error area for
 * system bars and the main container for the keyboard.
 */
package com.yandex.payment.sdk.transportcards.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.binding.TransportCardsBinding
import cards.CardsScreenCallbacks
import app.cards.CardComponent
import di.Components
import di.DependencyProvider
import app.injection.AppComponent
import app.injection.PaymentSessionProvider
import app.res.LayoutIds
import app.res.ViewIds
import app.state.HashMapHolder
import app.state.UiState
import app.state.add
import payment.AnalyticsEvents
import payment.EventReporter
import payment.ui.launcher.ActionsViewModel
import payment.ui.launcher.BindCardContract
import payment.ui.launcher.CreatorsFactory
import payment.ui.launcher.PaymentActivityResult
import payment.ui.launcher.PaymentContract
import payment.ui.launcher.ThemeResolver
import payment.ui.launcher.ThemeUtils

internal class TransportCardsActivity : AppCompatActivity(), DependencyProvider {
    private var binding: TransportCardsBinding? = null

    /**
     * Must be assigned before registerNativeRoutes runs. Otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var nativeRoutesExecutor: HashMapHolder

    lateinit var eventReporter: EventReporter

    /**
     * Built from the launching intent on first access. The first access happens through
     * cardComponent when onCreate calls inject.
     */
    private val component: AppComponent by lazy {
        PaymentSessionProvider.fromIntent(this, intent)
    }

    private val cardComponent: CardComponent by lazy {
        component.cardComponentBuilder()
            .build()
    }

    lateinit var transportCardViewModelFactory: CreatorsFactory

    /**
     * The factory lambda runs only when viewModel is first read, so transportCardViewModelFactory
     * must be set by then. The first read comes from the posted showScreen or a launcher callback.
     */
    private val viewModel by viewModels<ActionsViewModel> {
        transportCardViewModelFactory
    }

    /**
     * Registration sits in a field initializer so that it happens during construction, before the
     * activity reaches STARTED, as the Activity Result API requires.
     */
    private val deeplinkLauncher = registerForActivityResult(BindCardContract()) { result ->
        onDeeplinkResult(result)
    }

    private val bodyLauncher = registerForActivityResult(PaymentContract()) { result ->
        onBodyResult(result)
    }

    /**
     * Failure maps to an empty handler. Loading starts the deeplink launcher and Success starts
     * the body launcher, and both forward the activity's own extras unchanged.
     */
    private fun registerNativeRoutes() {
        nativeRoutesExecutor.add<UiState.Failure> {}
        nativeRoutesExecutor.add<UiState.Loading> {
            deeplinkLauncher.launch(intent.extras)
        }
        nativeRoutesExecutor.add<UiState.Success> {
            bodyLauncher.launch(intent.extras)
        }
    }

    /**
     * The result value is not read; only the fact that the flow returned matters here.
     */
    private fun onDeeplinkResult(result: PaymentActivityResult) {
        eventReporter.report(AnalyticsEvents.instance.events().deeplinkOpened())
        viewModel.onShown()
    }

    private fun onBodyResult(result: PaymentActivityResult) {
        eventReporter.report(AnalyticsEvents.instance.events().bodyOpened())
        viewModel.onHidden()
    }

    private fun setupInsets() {
        val decorView = window.decorView
        ViewCompat.setOnApplyWindowInsetsListener(decorView) { _, insets ->
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            val androidBarsInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navigationBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // Subtracts the navigation bar so that the keyboard is not counted twice. For example,
            // ime bottom 900 and nav bottom 120 give 780. When the keyboard is hidden, ime 0 is
            // below 120, so the result is 0.
            val keyboardHeight = if (imeInsets.bottom > navigationBarsInsets.bottom) {
                imeInsets.bottom - navigationBarsInsets.bottom
            } else {
                0
            }
            // The safe call leaves the error container untouched once onDestroy has cleared
            // binding.
            binding?.errorContainer?.run {
                setPadding(
                    paddingLeft,
                    androidBarsInsets.top,
                    paddingRight,
                    navigationBarsInsets.bottom
                )
            }
            findViewById<View>(ViewIds.main_container).run {
                setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    keyboardHeight
                )
            }
            // Returning the insets unconsumed lets child views still receive them.
            insets
        }
    }

    /**
     * Reading this map forces both lazy components to be created.
     */
    override fun components(): Components = Components()
        .add(AppComponent::class.java, component)
        .add(CardComponent::class.java, cardComponent)

    override fun onCreate(savedInstanceState: Bundle?) {
        val style = ThemeResolver.resolveStyle(this)
        // The style is applied before super.onCreate and inflation, so views built afterwards use
        // it.
        setTheme(style)
        applicationContext.setTheme(style)
        super.onCreate(savedInstanceState)
        binding = TransportCardsBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        cardComponent.inject(this)
        registerNativeRoutes()
        // Runs showScreen in a later main-thread message, after onCreate has returned and the
        // content view is set.
        Handler(Looper.getMainLooper())
            .post {
                showScreen()
            }
        // Light status and navigation bar icons are chosen only when the resolved theme is light.
        WindowInsetsControllerCompat(window, findViewById(ViewIds.main_container)).setAppearanceLightStatusBars(ThemeUtils.isLightTheme(this))
        WindowInsetsControllerCompat(window, findViewById(ViewIds.main_container)).setAppearanceLightNavigationBars(ThemeUtils.isLightTheme(this))
        setupInsets()
    }

    private fun showScreen() {
        viewModel.showDeeplink(
            activity = this,
            container = findViewById<ViewGroup>(ViewIds.main_container),
            paymentInProgress = ThemeUtils.isLightTheme(this),
            isGooglePayAvailable = component.settings.platform.isAvailable,
            deeplink = intent.getStringExtra(EXTRA_TRANSPORT_CARD_DEEPLINK) ?: "",
            body = intent.getStringExtra(EXTRA_TRANSPORT_CARD_BODY) ?: "",
            errorBinding = CardViews(this)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared after super.onDestroy, so any later CardViews construction throws.
        binding = null
    }

    override fun onPause() {
        // The tracker is paused before super.onPause, and it is resumed in onResume only after
        // super.onResume.
        app.tracking.ScreenTracker.instance.pause()
        component.eventReporter().report(AnalyticsEvents.instance.events().screenPaused())
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        app.tracking.ScreenTracker.instance.resume()
        component.eventReporter().report(AnalyticsEvents.instance.events().screenResumed())
    }

    private class CardViews(activity: TransportCardsActivity) : CardsScreenCallbacks {

        /**
         * Reads binding when the object is constructed, so construction fails with
         * IllegalStateException before setContentView or after onDestroy.
         */
        private val layout = activity.binding?.errorContainer ?: error("Error binding is null")
        private val textView = activity.binding?.errorText ?: error("Error binding is null")
    }

    companion object {
        /**
         * These keys must match the extras the caller put into the launching intent.
         */
        private const val EXTRA_TRANSPORT_CARD_DEEPLINK =
            "com.yandex.payment.sdk.ui.network.extra.TRANSPORT_CARD_DEEPLINK"
        private const val EXTRA_TRANSPORT_CARD_BODY =
            "com.yandex.payment.sdk.ui.network.extra.TRANSPORT_CARD_BODY"
    }
}
