/*
 * Report entry "count" holding an int as decimal text; for example, 3 becomes "3".
 */
package com.yandex.passport.internal.report;

public final class CountParam2 implements ReportParam {
    private final String name;
    private final String value;

    public CountParam2(int i) {
        this.name = "count";
        this.value = String.valueOf(i);
    }

    @Override
    public boolean shouldReport() {
        // Delegates the send decision to ReportParamHelper.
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
