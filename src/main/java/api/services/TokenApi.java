/*
 * Declares one suspending call that takes a refresh token and may throw WrappedException.
 */
package api.services;

import app.exceptions.WrappedException;

import kotlin.coroutines.Continuation;

public interface TokenApi {
    Object refreshToken(String refreshToken, Continuation continuation) throws WrappedException;
}
