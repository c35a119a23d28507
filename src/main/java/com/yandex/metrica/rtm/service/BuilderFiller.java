/*
 * Copies fields from a JSON object onto a report builder. fill() first applies the fields common
 * to every report kind and then passes the same builder to the subclass's fillCustomFields.
 * Subclasses also choose which builder to make through createBuilder, so a caller first creates a
 * builder and then fills it. The JSON object is stored as given and read only when fill runs.
 */
package com.yandex.metrica.rtm.service;

import rtmlib.FormStateListener;
import rtmlib.ReportBuilder;
import rtmlib.ValueProvider;

import android.text.TextUtils;

import org.json.JSONObject;

public abstract class BuilderFiller<T extends ReportBuilder> {

    protected final JSONObject json;

    private static final String KEY_SERVICE = "service";
    private static final String KEY_SOURCE = "source";
    private static final String KEY_REFERRER = "referrer";
    private static final String KEY_ADDITIONAL = "additional";
    private static final String KEY_PAGE = "page";

    JSONObject getJson() {
        return json;
    }

    protected BuilderFiller(JSONObject json) {
        this.json = json;
    }

    /**
     * Each key is copied only when present: optString with a null fallback returns null for a
     * missing key, and the builder is then left untouched. version is the only key also skipped
     * when empty, so "" is dropped for version but passed through for every other key.
     */
    private void fillBaseFields(ReportBuilder builder) {
        String version = json.optString("version", null);
        if (!TextUtils.isEmpty(version)) {
            builder.setVersion(version);
        }

        String versionFlavor = json.optString("versionFlavor", null);
        if (versionFlavor != null) {
            builder.setVersionFlavor(versionFlavor);
        }

        final String service = json.optString(KEY_SERVICE, null);
        if (service != null) {
            // service, source and page are wrapped in ValueProvider objects that return the
            // captured string. The locals are final so the anonymous classes can capture them.
            builder.setService(new ValueProvider() {

                @Override
                public String getValue() {
                    return service;
                }

            });
        }

        final String source = json.optString(KEY_SOURCE, null);
        if (source != null) {
            builder.setSource(new ValueProvider() {

                @Override
                public String getValue() {
                    return source;
                }

            });
        }

        String referrer = json.optString(KEY_REFERRER, null);
        if (referrer != null) {
            builder.setReferrer(referrer);
        }

        String additional = json.optString(KEY_ADDITIONAL, null);
        if (additional != null) {
            builder.setAdditional(additional);
        }

        final String page = json.optString(KEY_PAGE, null);
        if (page != null) {
            builder.setPage(new ValueProvider() {

                @Override
                public String getValue() {
                    return page;
                }

            });
        }
    }

    /**
     * Custom fields run after the base ones, so any setter that both steps call ends with the
     * subclass's value.
     */
    public void fill(T builder) {
        fillBaseFields(builder);
        fillCustomFields(builder);
    }

    protected abstract void fillCustomFields(T builder);

    /**
     * Returns a fresh builder for this report; the caller is expected to pass it back to fill.
     */
    public abstract T createBuilder(FormStateListener FormStateListener);

}
