/*
 * Java-visible shape of a suspending load call that takes a Continuation.
 */
package loader;

import kotlin.coroutines.Continuation;

public interface SuspendLoader {
    Object load(Continuation continuation);
}
