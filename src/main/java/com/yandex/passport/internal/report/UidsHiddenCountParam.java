/*
 * Report parameter uids_hidden_count holding an int count as decimal text, such as 3 becoming "3".
 * Counts are not range-checked, so a negative one would appear with a minus sign.
 */
package com.yandex.passport.internal.report;

public final class UidsHiddenCountParam implements ReportParam {

    private final String name;

    private final String value;

    public UidsHiddenCountParam(int count) {
        this.name = "uids_hidden_count";
        this.value = String.valueOf(count);
    }

    @Override
    public boolean shouldReport() {
        return ReportParam.ReportParamHelper.shouldReport(this);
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
