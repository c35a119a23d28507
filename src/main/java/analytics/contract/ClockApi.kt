package analytics.contract

import com.yandex.plus.pay.api.model.PlusPayDorsaRen

/** Reports the error screen of an offer's purchase (analytics3.ErrorAnalytics). */
interface ClockApi {
    fun reportErrorShown(offer: PlusPayDorsaRen.Offer)

    fun reportErrorDismissed(offer: PlusPayDorsaRen.Offer)
}
