/*
 * Report parameter uid_disabled_autologin whose value is the primitive uid in decimal, so it is
 * never null; for example 12345 gives "12345". Reporting is left to ReportParamHelper.
 */
package com.yandex.passport.internal.report;

public final class UidDisabledAutologinParam implements ReportParam {

    private final String name;

    private final String value;

    public UidDisabledAutologinParam(long uid) {
        this.name = "uid_disabled_autologin";
        this.value = String.valueOf(uid);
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
