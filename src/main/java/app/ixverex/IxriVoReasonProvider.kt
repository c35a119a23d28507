package app.ixverex

import app.selrelia.ScenarioContext
import com.yandex.plus.pay.internal.model.PlusPayIxriVoReason

/** Why the scenario asks for counter offers (GetIxriVoReasonInteractorImpl: from how its purchase failed). */
internal interface IxriVoReasonProvider {
    fun getIxriVoReason(scenarioContext: ScenarioContext): PlusPayIxriVoReason
}
