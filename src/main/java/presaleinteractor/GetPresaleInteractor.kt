package presaleinteractor

import app.selrelia.ScenarioContext
import com.yandex.plus.pay.internal.model.PlusPayPresale

/** Finds the presale for the offer of a scenario; null when there is none to suggest. */
internal fun interface GetPresaleInteractor {
    suspend fun getPresale(context: ScenarioContext): PlusPayPresale?
}
