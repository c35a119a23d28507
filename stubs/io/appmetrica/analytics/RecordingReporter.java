// Stand-in for the analytics SDK's reporter (io.appmetrica.analytics, the maker's own SDK, not served): keeps what it is given, sends nothing.
package io.appmetrica.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One reporter per API key (see AppMetrica.getReporter). Every report is kept in {@link #records}
 * in arrival order, so a test can read what the code reported; the app environment, profile id,
 * session state and RTM config keep their latest values.
 */
public final class RecordingReporter implements IReporterYandex {

    /** One report: its kind (the method that took it), its name and what came with it. */
    public static final class Record {
        public final String kind;
        public final String name;
        public final Object value;

        Record(String kind, String name, Object value) {
            this.kind = kind;
            this.name = name;
            this.value = value;
        }

        @Override
        public String toString() {
            return kind + " " + name + ": " + value;
        }
    }

    public final String apiKey;
    /** The last config handed to activateReporter for this key (ReporterConfig or ReporterYandexConfig), null before. */
    public volatile Object config;
    public final List<Record> records = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, String> appEnvironment = Collections.synchronizedMap(new LinkedHashMap<>());
    public volatile String userProfileId;
    public volatile boolean sessionActive;
    public volatile RtmConfig rtmConfig;

    RecordingReporter(String apiKey) {
        this.apiKey = apiKey;
    }

    private void record(String kind, String name, Object value) {
        records.add(new Record(kind, name, value));
    }

    @Override
    public void reportEvent(String eventName, String jsonValue) {
        record("event", eventName, jsonValue);
    }

    @Override
    public void reportEvent(String eventName, Map<String, Object> attributes) {
        record("event", eventName, attributes == null ? null : new LinkedHashMap<>(attributes));
    }

    @Override
    public void reportError(String message, Throwable error) {
        record("error", message, error);
    }

    @Override
    public void reportError(String eventName, String identifier, Throwable error) {
        record("error", eventName, identifier == null ? error : identifier + ": " + error);
    }

    @Override
    public void reportUnhandledException(Throwable exception) {
        record("unhandled", String.valueOf(exception), exception);
    }

    @Override
    public void pauseSession() {
        sessionActive = false;
    }

    @Override
    public void resumeSession() {
        sessionActive = true;
    }

    @Override
    public void putAppEnvironmentValue(String key, String value) {
        // A null value removes the key.
        if (value == null) {
            appEnvironment.remove(key);
        } else {
            appEnvironment.put(key, value);
        }
    }

    @Override
    public void clearAppEnvironment() {
        appEnvironment.clear();
    }

    @Override
    public void setUserProfileID(String profileId) {
        userProfileId = profileId;
    }

    @Override
    public void reportDiagnosticEvent(String eventName, Map<String, Object> attributes) {
        record("diagnostic", eventName, attributes == null ? null : new LinkedHashMap<>(attributes));
    }

    @Override
    public void reportStatboxEvent(String eventName, String jsonValue) {
        record("statbox", eventName, jsonValue);
    }

    @Override
    public void reportStatboxEvent(String eventName, Map<String, String> attributes) {
        record("statbox", eventName, attributes == null ? null : new LinkedHashMap<>(attributes));
    }

    @Override
    public void reportRtmError(RtmErrorEvent event) {
        record("rtmError", event.name, event);
    }

    @Override
    public void reportRtmEvent(RtmClientEvent event) {
        record("rtmEvent", event.name, event);
    }

    @Override
    public void reportUserInfoEvent(UserInfo userInfo) {
        record("userInfo", userInfo.userId, userInfo);
    }

    @Override
    public void updateRtmConfig(RtmConfig config) {
        rtmConfig = config;
    }
}
