/*
 * Report parameter user_id_logged_in whose value is the boolean's text, "true" or "false", fixed
 * at construction and never null; reporting is left to ReportParamHelper.
 */
package com.yandex.passport.internal.report;

public final class UserIdLoggedInParam implements ReportParam {

    private final String name;

    private final String value;

    public UserIdLoggedInParam(boolean userIdLoggedIn) {
        this.name = "user_id_logged_in";
        this.value = String.valueOf(userIdLoggedIn);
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
