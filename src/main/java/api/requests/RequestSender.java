/*
 * Declares one suspending call that sends a request to an endpoint with headers.
 */
package api.requests;

import java.util.Map;

import kotlin.coroutines.Continuation;

public interface RequestSender {
    Object send(String endpoint, Map headers, Continuation continuation);
}
