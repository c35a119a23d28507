/*
 * Loads composite offer details for a payment offer by sending the offer's tariff, option ids,
 * product target and mapped cart items to the payment API, then mapping the response into
 * CompositeOfferDetails. The API call is wrapped in a Result so that success and failure are each
 * logged in one place before anything is returned or thrown. Failures are converted with
 * toPlusPayException and rethrown, while a CancellationException passes through untouched. All
 * four mappers are built lazily on first use.
 */
package dorsaren

import api.services.PaymentApi
import app.pay.mapping.CompositeOfferDetailsMapper
import app.pay.mapping.DorsaRenMapper2
import app.pay.mapping.OffersMapper
import app.pay.mapping.PriceMapper
import app.pay.toPlusPayException
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import coroutines.AbortException
import logtags.ErrorCategory
import log.TaggedLogger
import offers.CompositeOfferDetails
import java.util.concurrent.CancellationException

public class DorsaRenInteractor(
    private val dorsaRenRepository: PaymentApi,
    private val logger: TaggedLogger,
) : DorsaRenLoader {
    private val paymentsLazy = lazy { PriceMapper() }
    private val paymentsWrapper: PriceMapper by paymentsLazy

    private val clientLazy = lazy { OffersMapper() }
    private val client: OffersMapper by clientLazy

    /**
     * Building detailsMapper reads paymentsWrapper and client, so the first map call also creates
     * those two mappers.
     */
    private val mapperLazy = lazy { CompositeOfferDetailsMapper(paymentsWrapper, client) }
    private val detailsMapper: CompositeOfferDetailsMapper by mapperLazy

    private val factoryLazy = lazy { DorsaRenMapper2() }
    private val offersMapper: DorsaRenMapper2 by factoryLazy
    override suspend fun load(
        offer: PlusPayDorsaRen.Offer,
        configuration: PlusPayOfferDetailsConfiguration
    ): CompositeOfferDetails {
        logger.debug(ErrorCategory.OFFERS, "Start loading composite offer details, offer=$offer, configuration=$configuration")

        // Timeouts count as failures; any other cancellation is propagated.
        val result = try {
            // A null tariffOffer sends a null tariffOfferId, and option ids keep the order of
            // optionOffers.
            Result.success(
                dorsaRenRepository.submitPayment(
                    tariffOfferId = offer.tariffOffer?.id,
                    activeTariffId = offer.activeTariffId,
                    optionIds = offer.optionOffers.map { it.id },
                    productTarget = offer.meta.productTarget,
                    cartItems = offersMapper.mapOffers(offer),
                    requestSilentInvoiceAvailability = configuration.requestSilentInvoiceAvailability,
                    requestPaymentMethodsGroups = configuration.requestPaymentMethodsGroups
                )
            )
        } catch (e: AbortException) {
            Result.failure(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        result.onSuccess { logger.debug(ErrorCategory.OFFERS, "Got composite offer details successfully") }
        result.onFailure { logger.error(ErrorCategory.OFFERS, "Error when receiving composite offer details", it) }

        // Any failure leaves here, converted, after it has been logged, so getOrThrow below only
        // ever sees a success.
        result.exceptionOrNull()?.let { throw it.toPlusPayException() }

        val payment = result.getOrThrow()

        return detailsMapper.map(payment)
    }
}
