// Stand-in for the analytics SDK's entry (io.appmetrica.analytics.AppMetrica, the maker's own SDK, not served): reporters that keep what they are given, ids made on this device; no network.
package io.appmetrica.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class AppMetrica {

    private static final String PREFS = "analytics_stand_in";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_DEVICE_ID = "device_id";

    private static final Map<String, RecordingReporter> REPORTERS = new HashMap<>();

    private AppMetrica() {
    }

    /** The SDK major version the code's facade is written for (Metrica7Facade). */
    public static String getLibraryVersion() {
        return "7.0.0";
    }

    public static void activateReporter(Context context, ReporterConfig config) {
        reporter(config.apiKey).config = config;
    }

    public static IReporter getReporter(Context context, String apiKey) {
        return reporter(apiKey);
    }

    public static String getUuid(Context context) {
        return identifier(context, KEY_UUID);
    }

    public static String getDeviceId(Context context) {
        return identifier(context, KEY_DEVICE_ID);
    }

    /** The one reporter of an API key, made at its first use (both facades share it). */
    static synchronized RecordingReporter reporter(String apiKey) {
        RecordingReporter reporter = REPORTERS.get(apiKey);
        if (reporter == null) {
            reporter = new RecordingReporter(apiKey);
            REPORTERS.put(apiKey, reporter);
        }
        return reporter;
    }

    /**
     * The uuid and device id are random, made once and kept in the app's preferences, so they stay
     * the same across starts as the real ids do.
     */
    private static synchronized String identifier(Context context, String name) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String value = prefs.getString(name, null);
        if (value == null) {
            value = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(name, value).apply();
        }
        return value;
    }
}
