/*
 * Builds a MiraLinViewModel around a coordinator whose pay always reports a given error kind, then
 * reads the CvvResult the model publishes. The layout use case returns an empty card, and the
 * PaymentApi is a proxy that returns null from every call. Action links come in through a shared
 * flow, so the result is reached through init, then the apply_cvv link, then the coordinator's
 * error callback. The main looper is idled after each step so that work posted to it runs before
 * the next step.
 */
package app.miralin

import action.ActionFlowReceiver
import android.net.Uri
import android.os.Looper
import app.license.FetchMiraLinUseCase
import app.payment2.ResultCallback
import app.payment8.BankName
import app.payment8.CardBrand
import app.payment8.ChallengeAction
import app.payment8.PaymentError
import app.payment8.PaymentMethod
import app.payment8.SessionToken
import app.resources3.AndroidResourceProvider
import com.midalor.skazbuka.R
import kotlinx.coroutines.flow.MutableSharedFlow
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import payment.flow.StringResources
import paymentapi.PaymentApi
import paymentapi.PaymentCoordinator
import java.lang.reflect.Proxy

/** A payment the CVV screen confirmed and the kit refused: a network failure has its own title, any other the unknown-error one. */
@RunWith(RobolectricTestRunner::class)
class MiraLinViewModelTest {

    /**
     * Returns the value of actionEvents after the refusal, or null if the model has published
     * nothing.
     */
    private fun refusedWith(kind: PaymentError.ErrorKind): CvvResult? {
        val coordinator = object : PaymentCoordinator {
            override fun pay(
                paymentMethod: PaymentMethod,
                cvnProvider: (PaymentApi) -> Unit,
                currency: String?,
                completion: ResultCallback<ChallengeAction, PaymentError>,
            ) = completion.onError(PaymentError(kind, PaymentError.ErrorTrigger.internal, null, null, "refused", null))
        }
        val layout = object : FetchMiraLinUseCase {
            override suspend fun fetch(details: CardSystemInfo) = JSONObject().put("templates", JSONObject()).put("card", JSONObject())
            // The fallback returns the same empty card.
            override suspend fun fetchFallback(details: CardSystemInfo) = fetch(details)
        }
        // Once a collector is present, tryEmit on a flow with no buffer would return false and the
        // link would be lost. One slot of buffer lets the link through.
        val links = MutableSharedFlow<Uri>(extraBufferCapacity = 1)
        // Every method of this PaymentApi returns null.
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PaymentApi::class.java)) { _, _, _ -> null } as PaymentApi
        val model = MiraLinViewModel(layout, coordinator, api, object : ActionFlowReceiver {
            override val flow = links
        }, AndroidResourceProvider(RuntimeEnvironment.getApplication()))
        val card = PaymentMethod.CardPaymentMethod(SessionToken("card-1"), CardBrand.Visa, "4111111111111111", BankName.AlfaBank, null)
        model.init(CvvArguments.PaymentMethodInfo(card), StringResources.get())
        shadowOf(Looper.getMainLooper()).idle()
        // The layout's action link that confirms the code starts the payment.
        links.tryEmit(Uri.parse("checkout://apply_cvv"))
        shadowOf(Looper.getMainLooper()).idle()
        return model.actionEvents.value
    }

    @Test
    fun networkFailureHasItsOwnTitle() {
        // Any kind other than network, here fail3DS, gets the unknown-error header. Both kinds
        // share the same message.
        assertEquals(CvvResult.Error(R.string.challenge__network_error_title, R.string.challenge__error_message),
            refusedWith(PaymentError.ErrorKind.network))
        assertEquals(CvvResult.Error(R.string.challenge__unknown_error_header, R.string.challenge__error_message),
            refusedWith(PaymentError.ErrorKind.fail3DS))
    }
}
