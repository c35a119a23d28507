/*
 * Report entry named "brand" holding the given string, fixed at construction.
 */
package com.yandex.passport.internal.report;

public final class BrandParam implements ReportParam {
    private final String name;
    private final String value;

    public BrandParam(String str) {
        this.name = "brand";
        // String.valueOf turns a null brand into the text "null" rather than storing null.
        this.value = String.valueOf(str);
    }

    @Override
    public boolean shouldReport() {
        return ReportParamHelper.shouldReport(this);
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
