/*
 * Kotlin suspend-style request: the trailing Continuation receives the result of sending config,
 * four strings and a header-like map.
 */
package coroutine;

import java.util.Map;

import kotlin.coroutines.Continuation;

import model.ConfigParams;

public interface RequestSender {
    Object sendRequest(ConfigParams configParams, String str, String str2, String str3, String str4, Map<String, String> map, Continuation continuation);
}
