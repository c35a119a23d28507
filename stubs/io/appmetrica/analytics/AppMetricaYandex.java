// Stand-in for the analytics SDK's extended entry (io.appmetrica.analytics.AppMetricaYandex, the maker's own SDK, not served): shares AppMetrica's reporters.
package io.appmetrica.analytics;

import android.content.Context;

public final class AppMetricaYandex {

    private AppMetricaYandex() {
    }

    public static void activateReporter(Context context, ReporterYandexConfig config) {
        AppMetrica.reporter(config.apiKey).config = config;
    }

    public static IReporterYandex getReporter(Context context, String apiKey) {
        return AppMetrica.reporter(apiKey);
    }
}
