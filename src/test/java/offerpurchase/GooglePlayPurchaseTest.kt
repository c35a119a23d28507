package offerpurchase

import analytics.AnalyticsParams
import android.os.Looper
import app.error.BillingErrorType
import app.info.Environment
import app.payment4.PaymentFailureReason
import app.payment4.PaymentStatus
import app.payment4.PurchaseMethod
import billing.GooglePlayPaymentAdapter
import com.yandex.passport.api.PassportFactory
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import config.PlusComponents
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import offers.filters.PlusPayOffersFilters
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import plus.SubscriptionService
import ru.yandex.pluskids.mobile.unity.payment_core.base.PassportAuthAdapter
import ru.yandex.pluskids.mobile.unity.payment_core.base.PlusLocaleProvider
import ru.yandex.pluskids.mobile.unity.payment_core.base.PlusPayLoggerImpl
import velrara.PlusComponentsBuilder

/** A Google Play offer bought through the pay core the way the bridge builds it. */
@RunWith(RobolectricTestRunner::class)
class GooglePlayPurchaseTest {
    private val service = SubscriptionService().start().apply {
        System.setProperty(PlusComponentsBuilder.MEDIA_BILLING_URL, url)
    }

    @After
    fun stop() {
        System.clearProperty(PlusComponentsBuilder.MEDIA_BILLING_URL)
        service.stop()
    }

    private val plusPay = RuntimeEnvironment.getApplication().let { context ->
        PlusComponents.build {
            setLocaleProvider(PlusLocaleProvider())
            setContext(context)
            setServiceName("kids")
            setEnvironmentProvider { Environment.TESTING }
            setInAppPaymentAdapter(GooglePlayPaymentAdapter("testKey"))
            setLogger(PlusPayLoggerImpl())
            setAuthAdapter(PassportAuthAdapter.create(PassportFactory.createPassport(context)))
        }
    }

    /** The purchase's statuses; the main looper runs meanwhile (Play's client answers there). */
    private fun buy(offer: PlusPayDorsaRen.Offer): List<PaymentStatus> = runBlocking {
        val statuses = async(Dispatchers.Default) {
            plusPay.profile.startPurchase(
                PurchaseMethod.GooglePlayMethod(offer), AnalyticsParams("test", emptyMap()), emptyMap(), UUID.randomUUID(),
            ).getFlow().toList()
        }
        while (!statuses.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        statuses.await()
    }

    @Test
    fun playWithoutBillingEndsInItsOwnError() {
        val offer = runBlocking {
            plusPay.storage.getOffers("kids_subscription", true, null, PlusPayOffersFilters.createDefault())
        }.offers.first { it.tariffOffer?.vendor == PlusPayDorsaRen.Offer.Vendor.GOOGLE_PLAY }

        // No Play Store here: Play's client answers BILLING_UNAVAILABLE, which the purchase ends in.
        assertEquals(
            listOf(
                PaymentStatus.Waiting,
                PaymentStatus.Error(null, PaymentFailureReason.GooglePlay(BillingErrorType.BILLING_UNAVAILABLE)),
            ),
            buy(offer),
        )
    }
}
