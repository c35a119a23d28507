/*
 * Loads payment methods and settings and starts payments through billingProcessing. Loading begins
 * in the constructor and its promise, methodsPromise, is shared: available methods, settings and
 * most payment calls are built from it rather than loading again. reloadMethods replaces that
 * promise with a new load, which later calls then use. makePaymentWithMethod and onCleared go to
 * billingProcessing directly.
 */
package payment

import com.yandex.xplat.common.f0_2
import com.yandex.xplat.common.Promise

open class PaymentMethodsInteractor(
    private val billingProcessing: AccountType,
    private val tokenizer: TrackIdStringRequest?,
    methodsSource: ArgumentSpec?,
    private val eventReporter: EventReporter,
    private val paymentMethodsDecorator: Interceptor,
    private val initializationParams: PaymentStatusInfo,
    private val cacheEnabled: Boolean
) {
    /**
     * Started at construction with false as the last argument; reloadMethods passes true instead.
     */
    private var methodsPromise: Promise = billingProcessing.loadMethods(initializationParams, cacheEnabled, false)

    open fun loadMethodsAndSettings(): Promise {
        // The casts depend on list order: the methods promise is first and the settings promise
        // second, so reordering the list breaks them.
        return f0_2.d(listOf(loadAvailableMethods().h { res -> res }, loadPaymentSettings().h { res -> res }))
            .h { results ->
                PaymentArgs(results[0] as AvailableMethods, results[1] as PaymentSettings)
            }
    }

    open fun loadAvailableMethods(): Promise {
        // Binding is offered only when the backend allows it and a tokenizer was supplied; the two
        // SBP flags come from support for sbp_qr and sbp_token, and the second and last flags are
        // always false.
        return methodsPromise.h { response ->
            AvailableMethods(
                response.methods(),
                false,
                response.canBind() && tokenizer != null,
                response.supportsMethod("sbp_qr"),
                response.supportsMethod("sbp_token"),
                false
            )
        }.g { paymentMethods ->
            paymentMethodsDecorator.intercept(paymentMethods)
        }.h { paymentMethods ->
            eventReporter.report(PaymentAnalytics.events().methodsLoaded(paymentMethods))
            // The analytics event and the returned value are the methods after
            // paymentMethodsDecorator, not the raw backend list.
            paymentMethods
        }
    }

    open fun loadPaymentSettings(): Promise {
        return methodsPromise.h { response ->
            PaymentSettings(
                response.total(),
                response.currency(),
                response.merchantId(),
                response.paymentMethod(),
                response.environment(),
                response.paymentOption(),
                response.contact(),
                response.redirectUrl(),
                response.saveCard(),
                response.description())
        }
    }

    open fun payWithCard(card: BankCard, cvn: String?, callbackUrl: String?, callback: BindingCallback,
                    mobileCallback: ChallengeListener): Promise {
        // The response is not read here; building on methodsPromise ties the payment to the
        // current load.
        return methodsPromise.g { response ->
            billingProcessing.payCard(card, cvn, callback, mobileCallback)
        }
    }

    open fun payWithNewCallback(orderId: String?, callback: NewCardCallback,
                           mobileCallback: ChallengeListener
    ): Promise {
        return methodsPromise.g {
            billingProcessing.payWithNewCard(orderId, callback, mobileCallback)
        }
    }

    open fun payWithSavedMethod(methodId: String, cvn: String, returnUrl: String?,
                           callback: BindingCallback, orderId: String?,
                           mobileCallback: ChallengeListener
    ): Promise {
        // orderId moves ahead of callback in the billingProcessing call, unlike this method's own
        // parameter order.
        return methodsPromise.g { response ->
            billingProcessing.payWithSavedMethod(methodId, cvn, returnUrl, orderId, callback, mobileCallback)
        }
    }

    open fun reloadMethods(): Promise {
        // Calls made after this build on the new load; ones made earlier stay on the old promise.
        methodsPromise = billingProcessing.loadMethods(initializationParams, cacheEnabled, true)
        return methodsPromise
    }

    open fun checkChallenge(strategy: PaymentStrategy, paymentId: String?,
                       callback: NewCardCallback, mobileChallengeCallback: ChallengeListener
    ): Promise {
        return methodsPromise.g { response ->
            billingProcessing.checkChallenge(strategy, paymentId, callback, mobileChallengeCallback)
        }
    }

    open fun payWithToken(tokenId: String, callbackUrl: String?, cvv: String?,
                     callback: BindingCallback, mobileCallback: ChallengeListener
    ): Promise {
        return methodsPromise.g { response ->
            billingProcessing.payWithToken(tokenId, callbackUrl, cvv, callback, mobileCallback)
        }
    }

    open fun makePaymentWithMethod(methodId: String, cvn: String, fullName: String?): Promise {
        // Unlike the other payment calls it does not go through methodsPromise, and fullName is
        // passed before cvn.
        return billingProcessing.payWithMethod(methodId, fullName, cvn)
    }

    open fun onCleared() {
        billingProcessing.clear()
    }
}
