package analytics.contract

import com.yandex.plus.pay.api.model.PlusPayDorsaRen

/** Reports the start and end of an offer's payment (analytics3.PaymentAnalytics). */
interface ExperimentsRepository {
    fun reportPaymentStarted(offer: PlusPayDorsaRen.Offer)

    fun reportPaymentFinished(offer: PlusPayDorsaRen.Offer)
}
