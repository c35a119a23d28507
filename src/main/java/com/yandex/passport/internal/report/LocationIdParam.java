/*
 * Report parameter location_id built from a nullable Long. The value is its decimal text, so 213
 * gives "213", while a null id yields the text "null" with shouldReport false.
 */
package com.yandex.passport.internal.report;

public final class LocationIdParam implements ReportParam {

    private final String name;

    private final String value;

    private final boolean shouldReport;

    public LocationIdParam(Long locationId) {
        this.name = "location_id";
        this.value = String.valueOf(locationId);
        this.shouldReport = locationId != null;
    }

    @Override
    public boolean shouldReport() {
        return this.shouldReport;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getValue() {
        return this.value;
    }
}
