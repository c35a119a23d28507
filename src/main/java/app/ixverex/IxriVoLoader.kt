package app.ixverex

import app.selrelia.ScenarioContext
import app.trace.LogLevel
import com.yandex.plus.log.api.Logger
import com.yandex.plus.pay.internal.model.PlusPayIxriVo
import com.yandex.plus.pay.internal.model.PlusPayIxriVoReason
import kotlin.coroutines.cancellation.CancellationException
import offers.filters.OffersFilters

/**
 * The counter offers the subscription service suggests for the scenario's offer and the reason its
 * purchase failed; null when it suggests none or can't be asked (the screen then shows the error).
 */
internal class IxriVoLoader(
    private val offers: OffersFilters,
    private val logger: Logger,
) {
    suspend fun load(context: ScenarioContext, reason: PlusPayIxriVoReason): PlusPayIxriVo? {
        val ixriVo = try {
            offers.getCounterOffers(context.state.offer, reason.code)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.f(LogLevel.ERROR, TAG, "Failed to get counter offers", e)
            null
        }
        return ixriVo?.takeIf { it.offers.isNotEmpty() }
    }

    private companion object {
        const val TAG = "IxriVoLoader"
    }
}
