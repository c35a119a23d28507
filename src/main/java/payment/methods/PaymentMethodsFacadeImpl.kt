/*
 * Creates payment controllers from one shared set of dependencies: the client factory, the
 * activity-result flow and the IO dispatcher go to every controller it returns.
 * createPaymentKitFlow builds an SbpPaymentController keyed by an optional payment session key.
 * createPaymentFlow builds a PaymentLaunchViewModel keyed by an optional customer key, and only
 * that one also gets the payment methods mapper. Each call builds a new controller, and nothing is
 * kept between calls.
 */
package payment.methods

import android.content.Context
import app.config.ClientFactory
import app.payment.launch.PaymentLaunchViewModel
import app.sbp.SbpPaymentController
import app.sbp.SbpRedirectUrlProvider
import app.ui.util.ActivityResultFlow
import com.yandex.plus.core.data.pay.PlusPaymentMethodsFacade
import mapping.PaymentMethodsMapper
import payments.PaymentController
import payments.SupportedFeatures
import payments.User
import kotlinx.coroutines.CoroutineDispatcher

class PaymentMethodsFacadeImpl(
  private val paymentKitFactory: ClientFactory,
  private val startForResultHelper: ActivityResultFlow,
  private val paymentMethodsMapper: PaymentMethodsMapper,
  private val ioDispatcher: CoroutineDispatcher
) : PlusPaymentMethodsFacade {

  override fun createPaymentKitFlow(
    context: Context,
    user: User,
    paymentSessionKey: String?
  ): PaymentController {
    // A fresh SbpRedirectUrlProvider is made from the caller's context on every call instead of
    // being injected.
    return SbpPaymentController(
      paymentKitFactory = paymentKitFactory,
      startForResultHelper = startForResultHelper,
      sbpRedirectUrlProvider = SbpRedirectUrlProvider(context),
      context = context,
      user = user,
      paymentSessionKey = paymentSessionKey,
      ioDispatcher = ioDispatcher
    )
  }

  override fun createPaymentFlow(
    context: Context,
    user: User,
    customerKey: String?
  ): PaymentController {
    return PaymentLaunchViewModel(
      paymentKitFactory = paymentKitFactory,
      startForResultHelper = startForResultHelper,
      context = context,
      user = user,
      customerKey = customerKey,
      paymentMethodsMapper = paymentMethodsMapper,
      ioDispatcher = ioDispatcher
    )
  }

  /**
   * Returns SupportedFeatures(true) whatever the user or context.
   */
  override fun getSupportedFeatures(): SupportedFeatures {
    return SupportedFeatures(true)
  }
}
