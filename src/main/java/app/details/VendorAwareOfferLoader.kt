/*
 * Loads composite offer details for an offer and asks for payment method groups only when the
 * offer's vendor is NATIVE. Post-processors then run over the result. A timeout or any other error
 * sets the scenario's purchase state to FailedState and yields null, while plain coroutine
 * cancellation is rethrown.
 */
package app.details

import app.result.vendorOf
import app.selrelia.ContextRepository
import app.selrelia.ScenarioState.PurchaseState
import com.yandex.plus.pay.api.model.PlusPayDorsaRen.Offer
import com.yandex.plus.pay.api.model.PlusPayDorsaRen.Offer.Vendor
import com.yandex.plus.pay.internal.model.PlusPayCompositeOfferDetails
import dorsaren.PlusPayOfferDetailsConfiguration
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import velrara.PlusPayInternal

class VendorAwareOfferLoader(
    private val contextRepository: ContextRepository,
    private val plusPayInternal: PlusPayInternal,
    private val postProcessors: List<OfferPostProcessor>,
) : OfferDetailsLoader {
    override suspend fun loadDetails(offer: Offer): PlusPayCompositeOfferDetails? {
        // This snapshot is read before the suspending call; the failure update reads the
        // context again, so context changes made during the load are kept.
        val context = contextRepository.context
        val scenario = context.scenario

        // A timeout counts as a failed load; any other cancellation is rethrown.
        val result: Result<PlusPayCompositeOfferDetails> = try {
            Result.success(
                plusPayInternal.offerDetailsInteractor().getOfferDetails(
                    offer,
                    PlusPayOfferDetailsConfiguration.create {
                        // The builder is configured per offer, so the request differs between
                        // vendors.
                        configureNativeVendor(offer, this)
                    },
                ).applyPostProcessors(postProcessors)
            )
        } catch (e: TimeoutCancellationException) {
            // This catch has to come first, since TimeoutCancellationException extends
            // CancellationException.
            Result.failure(e)
        } catch (e: CancellationException) {
            // A cancelled coroutine stays cancelled and leaves the purchase state unchanged.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }

        // The failure reason becomes FailedState's payment selection, built from the throwable.
        // Success changes nothing in the context.
        result.exceptionOrNull()?.let {
            val current = contextRepository.context
            contextRepository.update(
                current.copy(
                    scenario = current.scenario.copy(
                        purchaseState = PurchaseState.FailedState(
                            paymentSelection = it.toPaymentSelection()
                        )
                    )
                )
            )
        }

        // Callers see failure only as null plus the FailedState in the context.
        return result.getOrNull()
    }

    private fun configureNativeVendor(
        offer: Offer,
        builder: PlusPayOfferDetailsConfiguration.Builder,
    ) {
        // For example, GOOGLE_PLAY or UNKNOWN vendors get a default request without payment method
        // groups.
        if (offer.vendorOf() == Vendor.NATIVE) {
            builder.withPaymentMethodsGroups()
        }
    }

}
