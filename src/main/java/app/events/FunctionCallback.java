/*
 * Single-method contract that hands an implementer a one-argument Kotlin Function1.
 */
package app.events;

import kotlin.jvm.functions.Function1;

public interface FunctionCallback {
    void setCallback(Function1 function1);
}
