package com.yandex.passport.internal.report;

public final class RequestCodeParam implements ReportParam {
    private final String name;
    private final String value;

    /**
     * Decimal text of the int, sign included, so -1 becomes "-1". The value is never null.
     */
    public RequestCodeParam(int i) {
        this.name = "request_code";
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
