/*
 * Declares how the upsale after a purchase is found and how its screen's events are heard.
 * CoreUpsaleInteractor asks the pay core's provider and reports a thrown SdkException the same way
 * as having no upsale. UpsaleLogs answers every UpsaleEventListener event with one debug line
 * under its UPSALE tag, naming the event and the upsale offer's position id; it never reads the
 * scenario context.
 */
package scenario.analytics

import app.error.SdkException
import app.selrelia.ScenarioContext
import app.tags.LogTags
import com.yandex.plus.pay.api.model.PlusPayCompositeUpsale
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import log.TaggedLogger
import plus.payment.selection.PaymentSelection
import upsale.CompositeUpsaleProvider

/** Gives the upsale offered after buying an offer; null when there is none. */
fun interface UpsaleInteractor {
    /**
     * A null answer means no upsale screen has an upsale to show for this offer.
     */
    suspend fun getUpsale(offer: PlusPayDorsaRen.Offer): PlusPayCompositeUpsale?
}

/** Told of the upsale screen's events. */
interface UpsaleEventListener {
    fun onUpsaleShown(scenarioContext: ScenarioContext, upsale: PlusPayCompositeUpsale)
    fun onImpression(scenarioContext: ScenarioContext, upsale: PlusPayCompositeUpsale)
    fun onPayClicked(scenarioContext: ScenarioContext, upsale: PlusPayCompositeUpsale)
    fun onPaymentSuccess(scenarioContext: ScenarioContext, upsale: PlusPayCompositeUpsale)
    fun onPaymentError(scenarioContext: ScenarioContext, upsale: PlusPayCompositeUpsale, reason: PaymentSelection)
    fun onCloseClicked(scenarioContext: ScenarioContext, upsale: PlusPayCompositeUpsale)
    fun onUpsaleDismissed(scenarioContext: ScenarioContext, upsale: PlusPayCompositeUpsale)
    fun onUpsaleLeft(scenarioContext: ScenarioContext, upsale: PlusPayCompositeUpsale)
}

/** The pay core's upsale ([provider]): none when it has none or its fetch fails. */
class CoreUpsaleInteractor(private val provider: CompositeUpsaleProvider) : UpsaleInteractor {
    /**
     * Only SdkException is caught here, and any other exception thrown by fetchCompositeUpsale
     * reaches the caller unchanged.
     */
    override suspend fun getUpsale(offer: PlusPayDorsaRen.Offer) = try {
        provider.fetchCompositeUpsale(offer)
    } catch (e: SdkException) {
        null
    }
}

/** The upsale screen's events, written to the pay core's log (the event tracker they would go to is not in the build). */
class UpsaleLogs(private val logger: TaggedLogger) : UpsaleEventListener {
    override fun onUpsaleShown(scenarioContext: ScenarioContext, upsale: PlusPayCompositeUpsale) = log("shown", upsale)
    override fun onImpression(scenarioContext: ScenarioContext, upsale: PlusPayCompositeUpsale) = log("seen", upsale)
    override fun onPayClicked(scenarioContext: ScenarioContext, upsale: PlusPayCompositeUpsale) = log("pay clicked", upsale)
    override fun onPaymentSuccess(scenarioContext: ScenarioContext, upsale: PlusPayCompositeUpsale) = log("paid", upsale)
    /**
     * The reason appears in the message through its string form, in parentheses after the event
     * name.
     */
    override fun onPaymentError(scenarioContext: ScenarioContext, upsale: PlusPayCompositeUpsale, reason: PaymentSelection) =
        log("payment failed ($reason)", upsale)
    override fun onCloseClicked(scenarioContext: ScenarioContext, upsale: PlusPayCompositeUpsale) = log("close clicked", upsale)
    override fun onUpsaleDismissed(scenarioContext: ScenarioContext, upsale: PlusPayCompositeUpsale) = log("dismissed", upsale)
    override fun onUpsaleLeft(scenarioContext: ScenarioContext, upsale: PlusPayCompositeUpsale) = log("left", upsale)

    /**
     * For example, onPayClicked for an upsale whose offer has position id p1 logs "upsale screen
     * pay clicked: offer p1" at debug level.
     */
    private fun log(event: String, upsale: PlusPayCompositeUpsale) =
        logger.debug(UpsaleLogTags.UPSALE, "upsale screen $event: offer ${upsale.offer.positionId}")

    /**
     * A private enum with a single value, so that every line this class writes carries the same
     * tag.
     */
    private enum class UpsaleLogTags : LogTags { UPSALE }
}
