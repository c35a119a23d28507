/*
 * Implements the scenario listener by turning each checkout callback into one debug line under the
 * SELRELIA tag. Each line is prefixed with the offer's position id, so lines of different
 * purchases can be told apart. No callback does anything besides logging.
 */
package checkout

import app.selrelia.ScenarioContext
import com.yandex.plus.pay.internal.model.PlusPayCompositeOfferDetails
import com.yandex.plus.pay.internal.model.PlusPayMailingAdsAgreement
import log.TaggedLogger
import pay.scenario.mailing.ScenarioListener

/** The checkout screen's analytics, written to the pay core's log (the event trackers they would go to are not in the build). */
internal class CheckoutLogs(private val logger: TaggedLogger) : ScenarioListener {

    override fun onScreenShown(scenarioContext: ScenarioContext) = log(scenarioContext, "shown")

    override fun onScreenClosed(scenarioContext: ScenarioContext) = log(scenarioContext, "closed")

    /**
     * A missing agreement logs as null, which sets it apart from an unchecked one (false).
     */
    override fun onLoaded(scenarioContext: ScenarioContext, agreement: PlusPayMailingAdsAgreement?) =
        log(scenarioContext, "loaded, mailing agreement ${agreement?.isChecked}")

    /**
     * Only the types of the group's methods are logged, not their ids.
     */
    override fun onGroup(scenarioContext: ScenarioContext, group: PlusPayCompositeOfferDetails.PaymentMethodsGroup) =
        log(scenarioContext, "payment methods ${group.title}: ${group.paymentMethods.map { it.type }}")

    override fun onPayClicked(scenarioContext: ScenarioContext, buttonText: String, agreement: PlusPayMailingAdsAgreement?) =
        log(scenarioContext, "'$buttonText' clicked, mailing agreement ${agreement?.isChecked}")

    override fun onPayButtonClicked(scenarioContext: ScenarioContext) = log(scenarioContext, "close clicked")

    override fun onPaymentMethodClicked(scenarioContext: ScenarioContext, paymentMethodIds: List<String?>, paymentMethodId: String, bankName: String?) =
        log(scenarioContext, "payment method $paymentMethodId of $paymentMethodIds clicked (bank $bankName)")

    /**
     * The position id is read from the context's state on each call, so every line names the offer
     * the scenario holds at that moment.
     */
    private fun log(scenarioContext: ScenarioContext, message: String) =
        logger.debug(logging.LogTags.SELRELIA, "checkout of ${scenarioContext.state.offer.positionId}: $message")
}
