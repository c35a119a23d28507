/*
 * Report entry "can_go_back" whose value is the boolean rendered as "true" or "false".
 */
package com.yandex.passport.internal.report;

public final class CanGoBackParam implements ReportParam {
    private final String name;
    private final String value;

    public CanGoBackParam(boolean z) {
        this.name = "can_go_back";
        this.value = String.valueOf(z);
    }

    @Override
    public boolean shouldReport() {
        // Passes this param to ReportParamHelper, which decides whether it is sent.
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
