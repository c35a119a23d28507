/*
 * Tests the silent payment screen's view model. Each case builds the view model with a payment
 * facade that returns a fixed result, lets the main looper run, and reads which router methods
 * were called. The router is a dynamic proxy that records every method name it receives, so the
 * expected lists name router calls; the logger proxy and the string stub only satisfy
 * dependencies. nextScreens() clears the record and builds fresh arguments and scenario context
 * for the offer. It also wires the success, error and navigation helpers to the same router and
 * skip set, so every case starts alike.
 */
package norlerel

import android.os.Looper
import app.context.ContextHolder
import app.details.OfferDetailsReader
import app.performance.ScenarioPerformanceSession
import app.payment.handlers.VelreNexNavigator
import app.result.PaymentFacade
import app.result.PaymentResult
import app.result.PlusSelreliaWebAction
import app.selrelia.ScenarioContext
import app.selrelia.ScenarioState
import app.selrelia.SelreliaContextHolder
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import com.yandex.plus.pay.api.model.PlusPayPrice
import com.yandex.plus.pay.ui.core.api.common.PlusPayStrings
import analytics.AnalyticsParams
import errorflow.StartErrorFlowInteractor
import log.TaggedLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import payment.success.SuccessScreenNavigator
import plus.payment.selection.PaymentSelection
import selrelia.PaymentArguments
import selrelia.PaymentArguments.ResultOption
import selrelia.screens.Router
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.util.UUID

/** The silent screen's next screen for each payment result, and for an offer that no payment pays. */
@RunWith(RobolectricTestRunner::class)
class NorleRelViewModelTest {
    /**
     * Router method names in call order, shared by all cases and cleared at the start of each
     * nextScreens call.
     */
    private val opened = mutableListOf<String>()
    /**
     * Every Router call is recorded whatever its arguments, and the proxy answers null. Router
     * methods reached here therefore must not return primitives.
     */
    private val router = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Router::class.java)) { _, method, _ ->
        opened += method.name
        null
    } as Router
    private val logger = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TaggedLogger::class.java)) { _, _, _ -> null } as TaggedLogger
    /**
     * Every lookup returns the same text, so no case depends on resource contents.
     */
    private val strings = object : PlusPayStrings {
        override fun get(resId: Int) = "text"
        override fun getString(resId: Int, vararg args: Any?) = "text"
    }

    /**
     * Builds a monthly offer at 299 RUB; the tariff's vendor is the only thing the cases vary.
     */
    private fun offer(vendor: PlusPayDorsaRen.Offer.Vendor) = PlusPayDorsaRen.Offer(
        "kids.monthly#1", null,
        PlusPayDorsaRen.Offer.Tariff("kids.monthly", vendor, PlusPayPrice(BigDecimal("299"), "RUB"), "P1M", emptyList()),
        emptyList(), PlusPayDorsaRen.Offer.Meta("session", "kids_subscription", "batch"),
    )

    /** The screens opened once the silent screen has paid [offer] with [result], skipping [skipped]. */
    private fun nextScreens(result: PaymentResult, skipped: Set<ResultOption>, offer: PlusPayDorsaRen.Offer = offer(PlusPayDorsaRen.Offer.Vendor.NATIVE)): List<String> {
        opened.clear()
        // The skip set goes into the arguments and also, below, into SuccessScreenNavigator, so
        // both see the same options.
        val arguments = PaymentArguments(UUID.randomUUID(), offer, AnalyticsParams("android", emptyMap()), emptyMap(), skipped, PaymentArguments.Priority.SILENT, null)
        val context = ContextHolder(SelreliaContextHolder())
        // The context is filled before the view model is built, with the offer in DEFAULT mode and
        // the arguments' analytics, extras and session id.
        context.setContext(ScenarioContext(ScenarioState(offer, ScenarioState.Mode.DEFAULT), arguments.analyticsParams, arguments.extras, arguments.sessionId))
        // pay ignores both 3-D Secure callbacks and returns the chosen result at once.
        val payment = object : PaymentFacade {
            override suspend fun pay(
                scenarioContext: ScenarioContext,
                onThreeDsChallengeRequired: suspend (PlusSelreliaWebAction) -> Unit,
                onThreeDsChallengePassed: suspend () -> Unit,
            ) = result
        }
        val logs = NorleRelLogs(logger)
        // Building the view model is enough to start the flow, since no method is called on it.
        // The idle below runs the work it posted, and the router calls it made are returned.
        NorleRelViewModel(
            context, OfferDetailsReader(context), payment, SuccessScreenNavigator(skipped, router, ScenarioPerformanceSession(logger)),
            StartErrorFlowInteractor(arguments, router) { false }, VelreNexNavigator(router) { false }, router, strings, logs, logger, logs, logs,
        )
        shadowOf(Looper.getMainLooper()).idle()
        return opened
    }

    @Test
    fun eachPaymentResultLeadsToItsScreen() {
        val success = PaymentResult.Success("invoice", "card")
        // The result screens before the success screen skipped: the success flow's next one is the success screen.
        val before = setOf(ResultOption.UPSALE, ResultOption.FAMILY, ResultOption.CONTACTS)
        // With SUCCESS also skipped, a success leads straight to close; with SUCCESS left in, it
        // leads to showSuccess.
        assertEquals(listOf("close"), nextScreens(success, before + ResultOption.SUCCESS))
        assertEquals(listOf("showSuccess"), nextScreens(success, before))
        val declined = PaymentResult.Error(PaymentSelection.Unexpected)
        // An error goes to showError when ERROR is not skipped, and to close when it is.
        assertEquals(listOf("showError"), nextScreens(declined, before + ResultOption.SUCCESS))
        assertEquals(listOf("close"), nextScreens(declined, setOf(ResultOption.ERROR)))
        // Cancel closes even when nothing is skipped.
        assertEquals(listOf("close"), nextScreens(PaymentResult.Cancel, emptySet()))
        // A Google Play offer is paid on the same screen (the store's purchase), and goes on as a native one.
        assertEquals(listOf("showSuccess"), nextScreens(success, before, offer(PlusPayDorsaRen.Offer.Vendor.GOOGLE_PLAY)))
        // An offer of no known vendor can't be paid silently: the screen closes without paying.
        assertEquals(listOf("close"), nextScreens(success, emptySet(), offer(PlusPayDorsaRen.Offer.Vendor.UNKNOWN)))
    }
}
