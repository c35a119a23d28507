package selrelia

import analytics.AnalyticsParams
import android.os.Parcel
import android.os.Parcelable
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import java.util.UUID

/**
 * Input of one purchase scenario, handed to the scenario activity: the offer, how it is reported,
 * which result screens may follow ([options]) and whether it runs silently ([priority]).
 */
@Parcelize
@TypeParceler<AnalyticsParams, AnalyticsParamsParceler>
data class PaymentArguments(
    val sessionId: UUID,
    val offer: PlusPayDorsaRen.Offer,
    val analyticsParams: AnalyticsParams,
    val extras: Map<String, String>,
    val options: Set<ResultOption>,
    val priority: Priority,
    val source: String?,
    /** The payment method the checkout selects first, when the offer has it (no caller of the scenario sets it yet). */
    val selectedMethodId: String? = null,
) : Parcelable {

    enum class ResultOption { UPSALE, FAMILY, CONTACTS, SUCCESS, ERROR }

    enum class Priority { SILENT, DEFAULT }
}

/** AnalyticsParams is a plain holder: its origin and params travel as they are. */
internal object AnalyticsParamsParceler : Parceler<AnalyticsParams> {
    override fun create(parcel: Parcel): AnalyticsParams {
        val origin = parcel.readString()
        val params = linkedMapOf<String, String>()
        repeat(parcel.readInt()) { params[parcel.readString()!!] = parcel.readString()!! }
        return AnalyticsParams(origin, params)
    }

    override fun AnalyticsParams.write(parcel: Parcel, flags: Int) {
        parcel.writeString(origin)
        parcel.writeInt(params.size)
        params.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }
}
