/*
 * Single callback that takes a Kotlin Continuation and returns Object, the form a no-argument
 * Kotlin suspend function has when called from Java.
 */
package core.suspend;

import kotlin.coroutines.Continuation;

public interface SuspendAction {
    Object invoke(Continuation continuation);
}
