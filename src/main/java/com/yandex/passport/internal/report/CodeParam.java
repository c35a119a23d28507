/*
 * Report entry "code" holding an int as decimal text.
 */
package com.yandex.passport.internal.report;

public final class CodeParam implements ReportParam {
    private final String name;
    private final String value;

    public CodeParam(int i) {
        this.name = "code";
        // Any int converts without loss; for example, -1 becomes "-1".
        this.value = String.valueOf(i);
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
