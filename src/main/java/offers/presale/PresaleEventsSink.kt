package offers.presale

import app.selrelia.ScenarioContext
import com.yandex.plus.pay.internal.model.PlusPayPresale

/** The presale screen's events, each with the scenario's context and the presale shown. */
internal interface PresaleEventsSink {
    fun reportLoading(context: ScenarioContext, presale: PlusPayPresale)
    fun reportOfferSuggestion(context: ScenarioContext, presale: PlusPayPresale)
    fun reportShown(context: ScenarioContext, presale: PlusPayPresale)
    fun reportBuyClick(context: ScenarioContext, presale: PlusPayPresale)
    fun reportOfferClick(context: ScenarioContext, presale: PlusPayPresale)
    fun reportClosed(context: ScenarioContext, presale: PlusPayPresale)
}
