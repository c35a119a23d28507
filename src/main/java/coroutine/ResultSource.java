/*
 * Kotlin suspend-style wait whose result is delivered through the Continuation.
 */
package coroutine;

import kotlin.coroutines.Continuation;

public interface ResultSource {
    Object awaitResult(Continuation continuation);
}
