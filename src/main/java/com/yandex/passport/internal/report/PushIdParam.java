/*
 * Report entry "push_id" holding the given id text.
 */
package com.yandex.passport.internal.report;

public final class PushIdParam implements ReportParam {
    private final String name;
    private final String value;

    public PushIdParam(String str) {
        this.name = "push_id";
        // A null id is stored as an empty string rather than "null", unlike the
        // String.valueOf-based params, so value is never null.
        String str2 = "";
        if (str != null) {
            str2 = str;
        }
        this.value = str2;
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
