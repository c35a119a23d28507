/*
 * Declares two suspending calls: authenticate, which takes an ads agreement, and logout, which may
 * throw WrappedException.
 */
package api.services;

import app.agreements.Agreement.AdsAgreement;
import app.exceptions.WrappedException;

import kotlin.coroutines.Continuation;

public interface AuthApi {
    Object authenticate(AdsAgreement adsAgreement, Continuation continuation);

    Object logout(Continuation continuation) throws WrappedException;
}
