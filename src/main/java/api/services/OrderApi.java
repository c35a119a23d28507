/*
 * Declares four suspending order calls (create, get, update details, and cancel by payment token),
 * each of which may throw WrappedException.
 */
package api.services;

import java.util.List;
import java.util.Map;

import app.exceptions.WrappedException;

import kotlin.coroutines.Continuation;

public interface OrderApi {
    Object cancelOrder(String paymentToken, Continuation continuation) throws WrappedException;

    Object createOrder(String priceCurrency, String priceAmount, String orderId, List tags, String customerEmail, String groupId, String subscriptionId, String displayName, String publicId, String vatType, Map params, boolean isSubscription, Continuation continuation) throws WrappedException;

    Object getOrder(String orderId, Continuation continuation) throws WrappedException;

    /**
     * The parameter order differs from createOrder: here orderId comes first and the price
     * follows. Only this call takes parentOrderId, while customerEmail, groupId and isSubscription
     * exist only on createOrder.
     */
    Object updateOrderDetails(String orderId, String priceCurrency, String priceAmount, List tags, String subscriptionId, String publicId, String vatType, String parentOrderId, String displayName, Map params, Continuation continuation) throws WrappedException;
}
