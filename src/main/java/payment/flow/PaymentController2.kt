/*
 * Wraps one payment session around the PaymentApi. initPayment must succeed first: its success
 * callback stores the payment, its synchronizer and the cancellable flag, and every other call
 * except isAvailable and stopSynchronizer reads those lateinit fields. Each pay variant and
 * bindCard hands the payment a method and the callback returned by PollingHolder.startPolling,
 * which forwards results to a PaymentResultCallback wrapping the caller's completion. All pay
 * variants first store the callbacks and polling holders in PaymentHoldersCache under the token
 * string, and some also attach a CVN handler or QRC callback; verifyCvn instead goes through the
 * synchronizer and posts its outcome to the main thread.
 */
package payment.flow

import app.payment2.ResultCallback
import callback.convertPaymentResult
import impl.InternalPayment
import impl.InternalPaymentApi
import app.payment8.OrderInfo
import app.payment8.PaymentError
import app.payment8.PaymentMethod
import app.payment8.PaymentToken
import payment.BankCard
import payment.PaymentMethodsInteractor
import payment.PaymentToken2
import paymentapi.PaymentApi
import paymentapi.PaymentCoordinator
import paymentapi.PaymentCoordinator2
import util.postToMainThread

internal class PaymentController2(
    private val paymentToken: PaymentToken,
    private val orderInfo: OrderInfo?,
    private val paymentApi: PaymentApi,
    private val paymentCallbacksHolder: PaymentCallbacksHolder,
    private val paymentPollingHolder: PollingHolder,
) : PaymentCoordinator,
    PaymentCoordinator2 {
    /**
     * Fixed at construction: true only when the token string starts with
     * PaymentToken2.paymentPrefix.
     */
    private val isAvailable: Boolean
    /**
     * Assigned only in initPayment's success callback; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var payment: PaymentApi.Payment
    /**
     * Stays false until a payment exists, so cancelPayment does nothing before initPayment
     * succeeds.
     */
    private var cancellable = false
    private lateinit var synchronizer: PaymentMethodsInteractor

    init {
        isAvailable = paymentToken.getToken().startsWith(PaymentToken2.paymentPrefix)
    }

    fun isAvailable(): Boolean {
        return isAvailable
    }

    fun initPayment(completion: ResultCallback<PaymentApi.Payment, PaymentError>) {
        // The third argument of createPayment keeps its default value
        paymentApi.createPayment(
            this.paymentToken, this.orderInfo,
            completion = object : ResultCallback<PaymentApi.Payment, PaymentError> {
                // Errors pass through unchanged and leave payment, synchronizer and cancellable
                // unset.
                override fun onError(error: PaymentError) {
                    completion.onError(error)
                }

                override fun onSuccess(value: PaymentApi.Payment) {
                    // Fields are assigned before completion.onSuccess, so the caller may start
                    // paying from inside that callback.
                    payment = value
                    // The synchronizer comes from the concrete InternalPayment, so the created
                    // payment must be of that type.
                    synchronizer = (payment as InternalPayment).synchronizer
                    cancellable = true

                    completion.onSuccess(value)
                }
            })
    }

    fun bindCard(card: BankCard, orderTitle: String?, completion: ResultCallback<PaymentOutcome, PaymentError>) {
        // The attached CVN handler's provider lambda is empty.
        paymentCallbacksHolder.attachCallback(CvnChallengeHandler(completion) {})
        // Passes orderTitle in the slot where the other variants pass currency.
        payment.pay(
            PaymentMethod.NewCardPaymentMethod,
            orderTitle,
            paymentPollingHolder.startPolling(PaymentResultCallback(completion, paymentCallbacksHolder))
        )
        (paymentApi as InternalPaymentApi).bindCard(card)
    }

    fun verifyCvn(tokenId: String, tag: String?, orderTitle: String?, completion: ResultCallback<PaymentOutcome, PaymentError>) {
        // Skips the polling holder and the cache; results arrive only through the synchronizer's
        // onResult and onError.
        synchronizer.payWithToken(tokenId, tag, orderTitle, UiCallbacks(completion),
            ChallengeHandler(completion))
            .onResult {
                // Posting moves the caller's completion onto the main thread.
                postToMainThread {
                    completion.onSuccess(PaymentOutcome.PollingNone(convertPaymentResult(it)))
                }
            }
            .onError {
                postToMainThread {
                    // The exception is turned into a PaymentError via fromException.
                    completion.onError(PaymentError.PaymentErrors.fromException(it))
                }
            }
    }

    override fun pay(
        paymentMethod: PaymentMethod,
        cvnProvider: (PaymentApi) -> Unit,
        currency: String?,
        completion: ResultCallback<PaymentOutcome, PaymentError>
    ) {
        // cvnProvider is not called here; the handler runs it with paymentApi only when it fires.
        val cvnHandler =
            CvnChallengeHandler(completion) {
                cvnProvider(paymentApi)
            }
        paymentCallbacksHolder.attachCallback(cvnHandler)
        // Registered under the token string before paying, so the holders are available from the
        // cache while the payment runs.
        PaymentHoldersCache.storeHolders(
            paymentToken.getToken(),
            Pair(paymentCallbacksHolder, paymentPollingHolder)
        )
        // startPolling sets the polling state to Loading and returns the holder's shared callback.
        payment.pay(
            paymentMethod,
            currency,
            paymentPollingHolder.startPolling(PaymentResultCallback(completion, paymentCallbacksHolder))
        )
    }

    override fun payWithWallet(currency: String?, completion: ResultCallback<PaymentOutcome, PaymentError>) {
        // The QRC callback is set before pay so it is in place when the payment starts.
        payment.setQrcCallback(QrcCallback(completion))
        PaymentHoldersCache.storeHolders(
            paymentToken.getToken(),
            Pair(paymentCallbacksHolder, paymentPollingHolder)
        )
        payment.pay(
            PaymentMethod.SberPayPaymentMethod, currency,
            paymentPollingHolder.startPolling(PaymentResultCallback(completion, paymentCallbacksHolder))
        )
    }

    /**
     * Same steps as payWithWallet but with MirPaymentMethod.
     */
    override fun payWithExternalWallet(currency: String?, completion: ResultCallback<PaymentOutcome, PaymentError>) {
        payment.setQrcCallback(QrcCallback(completion))
        PaymentHoldersCache.storeHolders(
            paymentToken.getToken(),
            Pair(paymentCallbacksHolder, paymentPollingHolder)
        )
        payment.pay(
            PaymentMethod.MirPaymentMethod, currency,
            paymentPollingHolder.startPolling(PaymentResultCallback(completion, paymentCallbacksHolder))
        )
    }

    /**
     * Attaches neither a CVN handler nor a QRC callback.
     */
    fun payWithSbp(currency: String?, completion: ResultCallback<PaymentOutcome, PaymentError>) {
        PaymentHoldersCache.storeHolders(
            paymentToken.getToken(),
            Pair(paymentCallbacksHolder, paymentPollingHolder)
        )
        payment.pay(
            PaymentMethod.DolyamePaymentMethod,
            currency,
            paymentPollingHolder.startPolling(PaymentResultCallback(completion, paymentCallbacksHolder))
        )
    }

    fun cancelPayment() {
        if (cancellable) payment.cancel()
    }

    override fun stopSynchronizer() {
        // The isInitialized check avoids an exception when initPayment never succeeded.
        if (::synchronizer.isInitialized) synchronizer.onCleared()
    }
}
