package selrelia

import android.os.Parcelable
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import kotlinx.parcelize.Parcelize
import plus.payment.selection.PaymentSelection

/** How a purchase scenario ended; the scenario activity hands it back as its result. */
sealed interface ScenarioResult : Parcelable {

    @Parcelize
    data object NoResult : ScenarioResult

    @Parcelize
    data class ErrorResult(
        val reason: PaymentSelection,
        val errorScreenSkipped: Boolean,
    ) : ScenarioResult

    @Parcelize
    data class SuccessResult(
        val originalOffer: PlusPayDorsaRen.Offer,
        val successScreenSkipped: Boolean,
    ) : ScenarioResult
}
