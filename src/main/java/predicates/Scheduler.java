/*
 * Accepts a no-argument Kotlin function for running at the implementation's discretion.
 */
package predicates;

import kotlin.jvm.functions.Function0;

public interface Scheduler {
    void schedule(Function0 function0);
}
