/*
 * Report entry "push_permission" recording a boolean as "true" or "false".
 */
package com.yandex.passport.internal.report;

public final class PushPermissionParam implements ReportParam {
    private final String name;
    private final String value;

    public PushPermissionParam(boolean z) {
        this.name = "push_permission";
        this.value = String.valueOf(z);
    }

    @Override
    public boolean shouldReport() {
        // ReportParamHelper decides whether this entry is sent; nothing here decides it.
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
