/*
 * Declares one suspending call that loads configuration and delivers its result through the
 * Continuation.
 */
package api.services;

import kotlin.coroutines.Continuation;

public interface ConfigApi {
    Object loadConfig(Continuation continuation);
}
