/*
 * Every callback gets the scenario's context first. The agreement passed on load and on pay is
 * nullable, so implementations must accept a checkout that has no mailing agreement.
 */
package pay.scenario.mailing

import app.selrelia.ScenarioContext
import com.yandex.plus.pay.internal.model.PlusPayCompositeOfferDetails
import com.yandex.plus.pay.internal.model.PlusPayMailingAdsAgreement

/** The checkout screen's analytics: what it showed and what the user did on it. */
interface ScenarioListener {
    fun onScreenShown(scenarioContext: ScenarioContext)

    fun onScreenClosed(scenarioContext: ScenarioContext)

    fun onLoaded(scenarioContext: ScenarioContext, agreement: PlusPayMailingAdsAgreement?)

    fun onGroup(scenarioContext: ScenarioContext, group: PlusPayCompositeOfferDetails.PaymentMethodsGroup)

    fun onPayClicked(scenarioContext: ScenarioContext, buttonText: String, agreement: PlusPayMailingAdsAgreement?)

    fun onPayButtonClicked(scenarioContext: ScenarioContext)

    /**
     * paymentMethodIds may hold null entries, while the clicked paymentMethodId is never null;
     * bankName may be null.
     */
    fun onPaymentMethodClicked(scenarioContext: ScenarioContext, paymentMethodIds: List<String?>, paymentMethodId: String, bankName: String?)
}
