/*
 * Routes incoming Bundle extras to an RtmReporter. The "action" string picks one of four handlers,
 * and each one parses the "data" string as JSON. Project settings go through setData, events and
 * errors go through builder fillers, and exceptions go as a message and exception pair. Each
 * handler returns silently on empty data, on JSON that fails to parse, or when a required field is
 * empty, so bad input is dropped rather than thrown. The public constructor builds the reporter
 * from the context, executor and default-value provider.
 */
package com.yandex.metrica.rtm.service;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.concurrent.Executor;

import org.json.JSONObject;

public class ReporterEventProcessor {

    private static final String TAG = "[EventProcessor]";

    /**
     * Keys for data reporting
     */
    private static final String KEY_SLOT = "slot";
    private static final String KEY_EXPERIMENT = "experiment";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_ENVIRONMENT = "environment";
    private static final String KEY_USER_AGENT = "userAgent";
    private static final String KEY_PLATFORM = "platform";
    private static final String KEY_PROJECT_NAME = "projectName";
    private static final String KEY_EVENT_NAME = "eventName";

    final RtmReporter reporter;
    final Context context;

    /**
     * Takes an already built reporter, so a different RtmReporter can be supplied in place of the
     * one the public constructor creates.
     */
    ReporterEventProcessor(Context context, RtmReporter reporter) {
        this.context = context;
        this.reporter = reporter;
    }

    public ReporterEventProcessor(Context context, Executor executor, DefaultValuesProvider defaultValuesProvider) {
        this(context, new RtmReporter(context, executor, defaultValuesProvider));
    }

    /**
     * optString without a fallback returns "" for a missing key, so an absent message drops the
     * report. For example, {"message":"boom","level":"error"} is forwarded as an
     * ErrorBuilderFiller holding that whole JSON object.
     */
    private void reportError(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            JSONObject json = new JSONObject(data);
            String message = json.optString("message");
            if (!TextUtils.isEmpty(message)) {
                ErrorBuilderFiller filler = new ErrorBuilderFiller(json, message);
                reporter.reportError(filler);
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * A non-empty eventName is required; the whole JSON object goes to the filler for the
     * remaining fields.
     */
    private void reportEvent(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(data);
            String eventName = json.optString(KEY_EVENT_NAME);
            if (!TextUtils.isEmpty(eventName)) {
                EventBuilderFiller filler = new EventBuilderFiller(json, eventName);
                reporter.reportEvent(filler);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Both message and exception must be non-empty; the exception value is forwarded as a plain
     * string.
     */
    private void reportException(String data) {
        if(TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(data);
            String message = json.optString("message");
            String excpetion = json.optString("exception");
            if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(excpetion)) {
                reporter.sendException(message, excpetion);
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * extras must be non-null, since getString is called on it directly. Actions are matched
     * exactly, and a null or unknown action does nothing. Every action reads its payload from the
     * same "data" key.
     */
    public void reportData(Bundle extras) {
        String action = extras.getString("action");
        if ("com.yandex.metrica.rtm.SET_DATA".equals(action)) {
            String data = extras.getString("data");
            setData(data);
        } else if ("com.yandex.metrica.rtm.REPORT_EVENT".equals(action)) {
            String data = extras.getString("data");
            reportEvent(data);
        } else if ("com.yandex.metrica.rtm.REPORT_ERROR".equals(action)) {
            String data = extras.getString("data");
            reportError(data);
        } else if ("com.yandex.metrica.rtm.REPORT_EXCEPTION".equals(action)) {
            String data = extras.getString("data");
            reportException(data);
        }
    }

    /**
     * Each key is read with optJSONObject, so a missing key, or a value that is not an object,
     * reaches reporter.setData as null. For example, {"version":"1.0"} passes a null version. The
     * argument order must match RtmReporter.setData's parameters.
     */
    protected void setData(String data) {
        if(TextUtils.isEmpty(data)) {
            return;
        }

        try {
            JSONObject json = new JSONObject(data);

            JSONObject projectName = json.optJSONObject(KEY_PROJECT_NAME);
            JSONObject version = json.optJSONObject("version");
            JSONObject platform = json.optJSONObject(KEY_PLATFORM);
            JSONObject versionFlavor = json.optJSONObject("versionFlavor");
            JSONObject userAgentData = json.optJSONObject(KEY_USER_AGENT);
            JSONObject environmentData = json.optJSONObject(KEY_ENVIRONMENT);
            JSONObject userID = json.optJSONObject(KEY_USER_ID);
            JSONObject experiment = json.optJSONObject(KEY_EXPERIMENT);
            JSONObject slot = json.optJSONObject(KEY_SLOT);

            reporter.setData(projectName, version, platform, versionFlavor, userAgentData, environmentData, userID,
                    experiment, slot);
        } catch (Throwable e) {
        }
    }

}
