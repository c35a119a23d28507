/*
 * Exposes session state as a Flow and as a synchronous isActive Result, plus suspending cancel and
 * timeout-bounded wait calls.
 */
package api.services;

import kotlin.coroutines.Continuation;

public interface SessionApi {
    Object cancel(Continuation continuation);

    kotlinx.coroutines.flow.Flow getSessionFlow();

    kotlin.Result<experiments.ExperimentConfig> isActive();

    Object waitForResult(long timeoutMs, Continuation continuation);
}
