/*
 * Exercises the SBP flow of the payment screen, launched through an SbpPaymentContract built on a
 * payment sheet for the testing environment. bind() opens the screen, waits for the backend's bank
 * list, picks a row and presses pay. It then waits for the screen to finish and returns the bank
 * intent it launched together with the contract's parsed payment state. Backend state carries over
 * between calls within a test: a payment marked paid makes the next bind succeed, and a bank added
 * to banksWithoutTokens drops out of the list.
 */
package com.yandex.payment.sdk.ui.payment

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.info.Environment
import app.payment8.Merchant
import app.payment8.PayerInfo
import app.res.PaymentSheetLauncher
import app.sbp.SbpPaymentContract
import app.sbp.SbpRedirectUrlProvider
import com.midalor.skazbuka.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import payment.methods.PaymentState
import payment.startPaymentBackend
import payment.stopPaymentBackend
import payments.PaymentMethod
import testing.idleUntil

/** The kit's SBP screen: the bank chosen opens with the payment's link and the backend's status ends it; a token binds only at banks that bind tokens. */
@RunWith(RobolectricTestRunner::class)
class PaymentActivitySbpTest {
    private val backend = startPaymentBackend()

    @After
    fun tearDown() {
        stopPaymentBackend(backend)
    }

    /**
     * Each step advances the main looper by 20 ms so that delayed posts run. The test fails if
     * idleUntil reports the condition never became true.
     */
    private fun waitFor(done: () -> Boolean) =
        assertTrue(idleUntil(step = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }, done = done))

    private val app = RuntimeEnvironment.getApplication()

    /** The kit's SBP screen as SbpPaymentController starts it (PaymentSheet.createIntentForUrl). */
    private fun open(contract: SbpPaymentContract) =
        Robolectric.buildActivity(PaymentActivity::class.java, contract.createIntent(app, Unit)).setup().get()

    /**
     * Each call builds a new sheet and contract, so repeated binds in one test share only the
     * backend's state.
     */
    private fun contract(): SbpPaymentContract {
        val sheet = PaymentSheetLauncher.PaymentSheetLauncherBuilder().setContext(app).setEnvironment(Environment.TESTING).build()
            .launch(PayerInfo("oauth-token", null, "1", null, null, null), Merchant("service-token"))
        return SbpPaymentContract(sheet, SbpRedirectUrlProvider(app).buildRedirectUrl())
    }

    /** Binds an SBP token, choosing the bank in row [row]. */
    private fun bind(row: Int): Pair<Intent?, PaymentState> {
        val contract = contract()
        val activity = open(contract)
        val banks = activity.findViewById<RecyclerView>(R.id.banks_list_recycler_view)
        // The backend is expected to list two banks; checking the second row's title pins which
        // bank each row index means.
        waitFor { banks.childCount == 2 }
        assertEquals("Second Bank", banks.getChildAt(1).findViewById<TextView>(R.id.sbp_app_title).text.toString())
        banks.getChildAt(row).findViewById<View>(R.id.sbp_app_row).performClick()
        activity.findViewById<View>(R.id.pay_text).performClick()
        waitFor { activity.isFinishing }
        // The bank app is launched as an activity, so the test takes it from the shadow's queue of
        // started activities. The result code and intent are decoded by the contract's parser.
        return shadowOf(activity).nextStartedActivity to contract.parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
    }

    @Test
    fun theChosenBankOpensWithThePaymentLinkAndTheStatusEndsIt() {
        // Row 1 is the second bank. Nothing has been paid yet, so the flow ends in an ErrorState
        // with status failed.
        val (opened, unpaid) = bind(1)
        assertEquals(Intent.ACTION_VIEW, opened?.action)
        assertEquals("bank100000000002://sbp/qrc-sbp-1?type=02", opened?.data.toString())
        assertEquals("failed", (unpaid as PaymentState.ErrorState).status)

        // Marking sbp-2 paid makes the next flow, through the first bank, end in a SuccessState
        // carrying that payment id.
        backend.pay("sbp-2")
        val (_, paid) = bind(0)
        assertEquals(PaymentState.SuccessState(PaymentMethod.Sbp("sbp-2", null)), paid)
    }

    @Test
    fun aTokenIsBoundOnlyWithABankThatBindsTokens() {
        // Excluding the first bank from token binding leaves only the second bank in the list.
        backend.banksWithoutTokens += "bank100000000001"
        val banks = open(contract()).findViewById<RecyclerView>(R.id.banks_list_recycler_view)
        waitFor { banks.childCount == 1 }
        assertEquals("Second Bank", banks.getChildAt(0).findViewById<TextView>(R.id.sbp_app_title).text.toString())
    }
}
