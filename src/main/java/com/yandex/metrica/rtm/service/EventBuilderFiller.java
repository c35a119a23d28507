/*
 * Picks and fills event-report builders from JSON. createBuilder reads eventValueType and
 * eventValue to choose a string, int or float builder for the name given at construction.
 * fillCustomFields then adds the loggedIn flag when that key is present.
 */
package com.yandex.metrica.rtm.service;

import rtmlib.FormStateListener;

import rtmbuilders.EventReportBuilder;

import org.json.JSONObject;

public class EventBuilderFiller extends BuilderFiller<EventReportBuilder> {

    private static final String TAG = "[EventBuilderFiller]";

    private final String name;

    private static final String EVENT_VALUE_TYPE_STRING = "STRING";
    private static final String EVENT_VALUE_TYPE_INT = "INT";
    private static final String EVENT_VALUE_TYPE_FLOAT = "FLOAT";
    private static final String DEFAULT_EVENT_VALUE_TYPE = EVENT_VALUE_TYPE_STRING;
    private static final String KEY_LOGGED_IN = "loggedIn";
    private static final String KEY_EVENT_VALUE_TYPE = "eventValueType";
    private static final String KEY_EVENT_VALUE = "eventValue";

    public EventBuilderFiller(JSONObject json, String name) {
        super(json);
        this.name = name;
    }

    @Override
    public EventReportBuilder createBuilder(FormStateListener FormStateListener) {
        /**
         * Iterate all available types
         */
        String eventValueType = json.optString(KEY_EVENT_VALUE_TYPE, DEFAULT_EVENT_VALUE_TYPE);
        String eventValue = json.optString(KEY_EVENT_VALUE, null);
        // For example, {"eventValueType":"INT","eventValue":"42"} gives newIntEventBuilder(name,
        // 42). The type match is case-sensitive, so "int" or any unknown type falls to the string
        // builder with the raw value, which may be null.
        switch (eventValueType) {
            case EVENT_VALUE_TYPE_INT:
                return FormStateListener.newIntEventBuilder(name, parseInt(eventValue));
            case EVENT_VALUE_TYPE_FLOAT:
                return FormStateListener.newFloatEventBuilder(name, parseFloat(eventValue));
            case EVENT_VALUE_TYPE_STRING:
            default:
                return FormStateListener.newStringEventBuilder(name, eventValue);
        }
    }

    /**
     * A missing or unparsable value yields 0; for example, "abc" gives 0.0f.
     */
    private float parseFloat(String floatString) {
        float value = 0;
        try {
            if (floatString != null) {
                value = Float.parseFloat(floatString);
            }
        } catch (Throwable e) {

        }
        return value;
    }

    /**
     * Any value Integer.parseInt rejects yields 0: for example "3.5", or a number beyond the int
     * range.
     */
    private int parseInt(String intString) {
        int value = 0;
        try {
            if (intString != null) {
                value = Integer.parseInt(intString);
            }
        } catch (Throwable e) {

        }
        return value;
    }

    @Override
    protected void fillCustomFields(EventReportBuilder builder) {
        // Checking has() leaves loggedIn unset when the key is absent instead of forcing false.
        if (json.has(KEY_LOGGED_IN)) {
            builder.setLoggedIn(json.optBoolean(KEY_LOGGED_IN));
        }
    }

    String getName() {
        return name;
    }

}
