/*
 * Turns one payment request into a flow of outcomes. An adapter forwards the coordinator's success
 * as Outcome.Value and its failure as Outcome.Error into a channelFlow, and the payment method
 * decides which coordinator call starts the request.
 */
package app.license

import payment.BankCard
import app.payment2.PaymentMethodUtils
import core.ResultCallback
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import app.payment8.ChallengeAction
import app.payment8.Outcome
import app.payment8.PaymentError
import app.payment8.PaymentMethod
import app.payment8.PaymentMethod.CardPaymentMethod
import app.payment8.PaymentMethod.DolyamePaymentMethod
import app.payment8.PaymentMethod.ErrorPaymentMethod
import app.payment8.PaymentMethod.YandexPaymentMethod
import processing.PaymentCoordinator

/** Реализация use case оплаты через [PaymentCoordinator]. */
class PaymentStatusSource(private val coordinator: PaymentCoordinator) : PayByCardUseCase {

    override fun paymentStatus(card: BankCard?, method: PaymentMethod, paymentId: String): Flow<Outcome> {
        return channelFlow {
            // trySend does not suspend, so the coordinator may invoke these callbacks outside a
            // coroutine.
            val callback = object : ResultCallback<ChallengeAction, PaymentError> {
                override fun onError(error: PaymentError) {
                    trySend(Outcome.Error(error))
                }

                override fun onSuccess(value: ChallengeAction) {
                    trySend(Outcome.Value(value))
                }
            }

            val resultMethod = method
            // This case is tested first, so Yandex and default methods are paid by card even where
            // a later branch would also match.
            val shouldPayWithCard = resultMethod == YandexPaymentMethod ||
                PaymentMethodUtils.isDefaultMethod(resultMethod)

            when {
                shouldPayWithCard -> {
                    // With a null card, or when no branch matches, no coordinator call is made and
                    // the flow emits nothing until it is cancelled.
                    if (card != null) coordinator.payWithCard(card, paymentId, callback)
                }

                resultMethod == DolyamePaymentMethod ->
                    coordinator.checkStatus(paymentId, callback)

                resultMethod is CardPaymentMethod && !PaymentMethodUtils.isDefaultMethod(resultMethod) -> {
                    coordinator.payWithMethod(resultMethod, paymentId, callback)
                }

                resultMethod is ErrorPaymentMethod -> {
                    coordinator.payWithMethod(resultMethod, paymentId, callback)
                }
            }

            // Keeps the channel open for asynchronous callbacks until the collector cancels;
            // without it the flow would close as soon as the request has been started.
            awaitClose {}
        }
    }
}
