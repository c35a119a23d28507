/*
 * Declares one suspending wallet load that may throw WrappedException.
 */
package api.services;

import app.exceptions.WrappedException;

import kotlin.coroutines.Continuation;

public interface WalletApi {
    Object loadWallet(Continuation continuation) throws WrappedException;
}
