/*
 * Declares one suspending call that creates a payment from a contact id, payment token, tags and
 * redirect URL; it may throw WrappedException.
 */
package api.services;

import java.util.List;

import app.exceptions.WrappedException;

import kotlin.coroutines.Continuation;

public interface PaymentRequestApi {
    Object createPayment(String contactId, String paymentToken, List tags, String redirectUrl, Continuation continuation) throws WrappedException;
}
