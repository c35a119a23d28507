/*
 * Builds and fills error-report builders from JSON. createBuilder makes a builder from the message
 * given at construction. fillCustomFields adds the stacktrace, level, silent flag, URL and generic
 * variables, each only when its key is present and parses. Unknown level strings and missing keys
 * leave the matching builder property unset.
 */
package com.yandex.metrica.rtm.service;

import rtmlib.Dimens;
import rtmlib.FormStateListener;
import rtmlib.PlusExternalModule;

import rtmbuilders.ErrorReportBuilder;

import java.util.Iterator;

import org.json.JSONObject;

public class ErrorBuilderFiller extends BuilderFiller<ErrorReportBuilder> {

    /**
     * Passed to newErrorBuilder; ReporterEventProcessor only constructs this filler with a
     * non-empty message.
     */
    private final String message;

    private static final String KEY_STACKTRACE = "stacktrace";
    private static final String KEY_LEVEL = "level";
    private static final String KEY_SILENT = "silent";
    private static final String KEY_URL = "url";
    private static final String KEY_GENERIC_VARIABLES = "genericVariables";

    public ErrorBuilderFiller(JSONObject json, String message) {
        super(json);
        this.message = message;
    }

    @Override
    public ErrorReportBuilder createBuilder(FormStateListener FormStateListener) {
        return FormStateListener.newErrorBuilder(message);
    }

    @Override
    protected void fillCustomFields(ErrorReportBuilder builder) {
        String stacktrace = json.optString(KEY_STACKTRACE, null);
        if (stacktrace != null) {
            builder.setStacktrace(stacktrace);
        }

        // A level such as "Error" matches no case in parseLevel, so it yields null and no level is
        // set.
        PlusExternalModule level = parseLevel(json.optString(KEY_LEVEL, null));
        if (level != null) {
            builder.setLevel(level);
        }

        Dimens silent = parseSilent(json);
        if (silent != null) {
            builder.setSilent(silent);
        }

        String url = json.optString(KEY_URL, null);
        if (url != null) {
            builder.setUrl(url);
        }

        // Each key is added with its value converted through optString, so {"a":1} becomes
        // addGenericVariable("a", "1"). The order follows the JSONObject's key iterator.
        JSONObject genericVariables = json.optJSONObject(KEY_GENERIC_VARIABLES);
        if (genericVariables != null) {
            Iterator<String> iterator = genericVariables.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                builder.addGenericVariable(key, genericVariables.optString(key, null));
            }
        }

    }

    /**
     * Matching is exact and lowercase; a null input matches no literal because equals is called on
     * the constant.
     */
    private PlusExternalModule parseLevel(String level) {
        if ("info".equals(level)) {
            return PlusExternalModule.INFO;
        }
        if ("debug".equals(level)) {
            return PlusExternalModule.DEBUG;
        }
        if ("warn".equals(level)) {
            return PlusExternalModule.WARN;
        }
        if ("error".equals(level)) {
            return PlusExternalModule.ERROR;
        }
        if ("fatal".equals(level)) {
            return PlusExternalModule.FATAL;
        }
        return null;
    }

    /**
     * The has() check keeps a missing key (null, nothing set) apart from false. optBoolean yields
     * true for true or the string "true"; any other value maps to FALSE.
     */
    private Dimens parseSilent(JSONObject json) {
        if (json.has(KEY_SILENT)) {
            return json.optBoolean(KEY_SILENT) ? Dimens.TRUE : Dimens.FALSE;
        }
        return null;
    }

    String getMessage() {
        return message;
    }
}
