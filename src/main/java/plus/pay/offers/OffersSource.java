/*
 * Offer loader in Kotlin suspend form: it takes an Offer and a Continuation and returns Object,
 * which under the coroutine convention is either the result or the suspension marker.
 */
package plus.pay.offers;

import com.yandex.plus.pay.api.model.PlusPayDorsaRen;

import kotlin.coroutines.Continuation;

public interface OffersSource {

    Object loadOffers(PlusPayDorsaRen.Offer offer, Continuation continuation);
}
