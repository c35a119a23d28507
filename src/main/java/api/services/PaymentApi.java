/*
 * Declares suspending payment-session calls. fetchSession gets a session, and updateOrder sends a
 * name, an email, sets of added and removed product ids and a validity flag. submitPayment is the
 * only one that declares WrappedException.
 */
package api.services;

import java.util.List;
import java.util.Set;

import app.exceptions.WrappedException;

import kotlin.coroutines.Continuation;

public interface PaymentApi {
    Object fetchSession(Continuation continuation);

    Object submitPayment(String orderId, String sessionId, List extras, String paymentToken, List products, boolean autopay, boolean forceStore, Continuation continuation) throws WrappedException;

    Object updateOrder(String orderId, String sessionId, String name, String email, Set addedProductIds, Set removedProductIds, boolean isValid, Continuation continuation);
}
