/*
 * Drives TopUpProcessor with a stubbed balance source. Every event that GetTopUpSumUseCase and the
 * processor report is collected in events, so each test can check the single event raised.
 */
package app.license

import app.bridarel.Event
import app.money.Money
import app.payment8.PaymentParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import payment.EventReporter
import java.math.BigDecimal

/** The Plus card top-up sync: done once the balance covers the payment; a balance in another currency covers nothing. */
@RunWith(RobolectricTestRunner::class)
class TopUpProcessorTest {

    private val events = mutableListOf<Event>()
    private val reporter = object : EventReporter {
        override fun report(event: Event) { events += event }
    }

    @Test
    fun topUpIsDoneWhenTheBalanceCoversThePayment() = runBlocking {
        val params = PaymentParams("100", "RUB", null, null, "production", null, null, "order", null)
        val processor = TopUpProcessor(GetTopUpSumUseCase(reporter), reporter, Dispatchers.Unconfined) {
            // A balance of 150 RUB against a payment of 100 RUB leaves nothing missing, so the
            // first attempt already completes.
            Result.success(Money(BigDecimal("150"), "RUB", "150 RUB"))
        }

        assertTrue(processor.topUpBalance(params))
        assertEquals("top_up_completed", events.single().name)
        // attempt is 1: the balance was enough on the first check.
        assertEquals(1, events.single().attributes["attempt"])
    }

    @Test
    fun balanceInAnotherCurrencyLeavesTheWholeSumToTopUp() {
        // calculate returns the sum still missing. A 500 USD balance counts for nothing against a
        // 100 RUB minimum, so all 100 RUB remain.
        val missing = GetTopUpSumUseCase(reporter).calculate(
            balance = Money(BigDecimal("500"), "USD", "500 USD"),
            sdkMinAmount = Money(BigDecimal("100"), "RUB", "100 RUB"),
        ).getOrThrow()

        assertEquals(BigDecimal("100"), missing.amount)
        assertEquals("RUB", missing.currency)
        assertEquals("top_up_currency_mismatch", events.single().name)
    }
}
