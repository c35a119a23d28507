// Stand-in for the analytics SDK's reporter interface (io.appmetrica.analytics, the maker's own SDK, not served): the members the code calls.
package io.appmetrica.analytics;

import java.util.Map;

public interface IReporter {

    void reportEvent(String eventName, String jsonValue);

    void reportEvent(String eventName, Map<String, Object> attributes);

    void reportError(String message, Throwable error);

    void reportError(String eventName, String identifier, Throwable error);

    void reportUnhandledException(Throwable exception);

    void pauseSession();

    void resumeSession();

    void putAppEnvironmentValue(String key, String value);

    void clearAppEnvironment();

    void setUserProfileID(String profileId);
}
