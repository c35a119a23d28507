package app.payment2

import org.robolectric.RuntimeEnvironment
import app.bridarel.Event
import app.info.Environment
import app.payment8.ConsoleLoggingMode
import app.payment8.Merchant
import app.payment8.PayerInfo
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.NetworkRequest
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.Promises
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.Results
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import payment.CardDetails
import payment.CardTokenizer
import payment.ChallengeListener
import payment.EventReporter
import payment.MethodName
import payment.PaymentBackend
import payment.PaymentClient
import payment.PaymentStatusPoller
import payment.PurchaseTokenRequest
import payment.TimestampedLong
import payment.TokenizeResponse

/** The payment status the purchase waits for is the one the backend at the host setting gives the merchant's client. */
@RunWith(RobolectricTestRunner::class)
class PaymentSdkFactoryTest {
    private val backend = PaymentBackend().start().also { System.setProperty(PaymentConfig.BACKEND_URL, it.url) }
    private val reporter = object : EventReporter {
        override fun report(event: Event) {}
    }

    @After
    fun tearDown() {
        System.clearProperty(PaymentConfig.BACKEND_URL)
        backend.stop()
    }

    private fun client(): PaymentClient = PaymentSdkFactory.createMerchantSdk(
        RuntimeEnvironment.getApplication(),
        PayerInfo("oauth-token", null, "1", null, null, null),
        Merchant("service-token"),
        false, false, null,
        PaymentConfig(Environment.TESTING),
        ConsoleLoggingMode.DISABLED,
        null, reporter,
        object : NetworkInterceptor {
            override fun intercept(originalRequest: NetworkRequest): Promise<NetworkRequest> = Promises.resolve(originalRequest)
        },
        null, "test-agent",
    )

    private fun <T> await(promise: Promise<T>): Result2<T> {
        val latch = CountDownLatch(1)
        var result: Result2<T>? = null
        promise.then({ value -> result = Results.success(value); latch.countDown() },
            { error -> result = Results.failure(error); latch.countDown() })
        assertTrue(latch.await(10, TimeUnit.SECONDS))
        return result!!
    }

    private fun poll(client: PaymentClient, purchaseToken: String) = await(
        PaymentStatusPoller(client, reporter, object : CardTokenizer {
            override fun tokenizeCard(card: CardDetails, context: JsonObject): Promise<TokenizeResponse> = error("unused")
            override fun tokenizeCvc(cvc: String?, context: JsonObject): Promise<TokenizeResponse> = error("unused")
        }, TimestampedLong(5000, 10)).startPolling(purchaseToken, object : ChallengeListener {
            override fun onChallengeType(challengeType: String) {}
            override fun onChallenge(challenge: MethodName) {}
        })
    )

    @Test
    fun aSuppliedPurchaseIsPaidOnlyWhenTheBackendSaysSo() {
        val client = client()
        assertEquals("success", await(client.fetchStatus(PurchaseTokenRequest("declined"))).value.status)
        assertTrue(poll(client, "declined").isFailure)

        await(client.fetchStatus(PurchaseTokenRequest("paid")))
        backend.pay("paid")
        assertTrue(poll(client, "paid").isSuccess)
    }
}
