package analytics.contract

import com.yandex.plus.pay.api.model.PlusPayDorsaRen

/** Reports the success screen of a bought offer (analytics3.SuccessAnalytics). */
interface SettingsApi {
    fun reportSuccessShown(offer: PlusPayDorsaRen.Offer)

    fun reportSuccessDismissed(offer: PlusPayDorsaRen.Offer)
}
