/*
 * Report parameter mark_plus_users whose value is the boolean's text, "true" or "false", fixed at
 * construction; whether it is reported is left to ReportParamHelper.
 */
package com.yandex.passport.internal.report;

public final class MarkPlusUsersParam implements ReportParam {

    private final String name;

    private final String value;

    public MarkPlusUsersParam(boolean markPlusUsers) {
        this.name = "mark_plus_users";
        this.value = String.valueOf(markPlusUsers);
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
