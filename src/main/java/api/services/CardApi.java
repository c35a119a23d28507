/*
 * Declares one suspending call that saves a card from a ContactsRequest and may throw
 * WrappedException.
 */
package api.services;

import contacts.ContactsRequest;
import app.exceptions.WrappedException;

import kotlin.coroutines.Continuation;

public interface CardApi {
    Object saveCard(ContactsRequest request, Continuation continuation) throws WrappedException;
}
