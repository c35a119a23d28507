/*
 * Declares one suspending call that executes a request against an endpoint with headers.
 */
package api.requests;

import java.util.Map;

import kotlin.coroutines.Continuation;

public interface RequestExecutor {
    Object execute(String endpoint, Map headers, Continuation continuation);
}
