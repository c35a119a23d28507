package com.yandex.metrica.rtm.service;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps the data parts that SET_DATA messages gave (project name, version, platform, user ...);
 * RtmReporter stamps every report with them.
 */
public class DefaultValuesProvider {

    private final Map<String, JSONObject> values = new LinkedHashMap<>();

    /**
     * A null part (absent from the message) leaves the one set before.
     */
    synchronized void set(String name, JSONObject value) {
        if (value != null) {
            values.put(name, value);
        }
    }

    synchronized Map<String, JSONObject> getValues() {
        return new LinkedHashMap<>(values);
    }
}
