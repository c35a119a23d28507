package com.yandex.metrica.rtm.service;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONObject;

import rtmbuilders.ErrorReportBuilder;
import rtmlib.FormStateListener;
import rtmlib.ReportBuilder;

/**
 * The RTM service's reporter: builds each report through the RTM client library, fills it from its
 * message, stamps it with the data parts SET_DATA set, and sends it. All work runs on the executor,
 * in the order the calls came.
 */
class RtmReporter {

    private final FormStateListener client = new FormStateListener();
    private final Executor executor;
    private final DefaultValuesProvider defaultValuesProvider;

    RtmReporter(Context context, Executor executor, DefaultValuesProvider defaultValuesProvider) {
        this.executor = executor;
        this.defaultValuesProvider = defaultValuesProvider;
    }

    void setData(final JSONObject projectName, final JSONObject version, final JSONObject platform,
                 final JSONObject versionFlavor, final JSONObject userAgent, final JSONObject environment,
                 final JSONObject userId, final JSONObject experiment, final JSONObject slot) {
        executor.execute(() -> {
            defaultValuesProvider.set("projectName", projectName);
            defaultValuesProvider.set("version", version);
            defaultValuesProvider.set("platform", platform);
            defaultValuesProvider.set("versionFlavor", versionFlavor);
            defaultValuesProvider.set("userAgent", userAgent);
            defaultValuesProvider.set("environment", environment);
            defaultValuesProvider.set("userId", userId);
            defaultValuesProvider.set("experiment", experiment);
            defaultValuesProvider.set("slot", slot);
        });
    }

    void reportEvent(EventBuilderFiller filler) {
        report(filler);
    }

    void reportError(ErrorBuilderFiller filler) {
        report(filler);
    }

    /**
     * An exception goes as an error report whose stacktrace is the exception's text.
     */
    void sendException(final String message, final String exception) {
        executor.execute(() -> {
            ErrorReportBuilder builder = client.newErrorBuilder(message);
            builder.setStacktrace(exception);
            send(builder);
        });
    }

    private <T extends ReportBuilder> void report(final BuilderFiller<T> filler) {
        executor.execute(() -> {
            T builder = filler.createBuilder(client);
            filler.fill(builder);
            send(builder);
        });
    }

    private void send(ReportBuilder report) {
        for (Map.Entry<String, JSONObject> value : defaultValuesProvider.getValues().entrySet()) {
            report.setValue(value.getKey(), value.getValue());
        }
        report.send();
    }
}
