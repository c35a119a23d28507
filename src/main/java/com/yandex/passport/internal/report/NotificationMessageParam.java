/*
 * Report parameter notification_message holding the given text unchanged.
 */
package com.yandex.passport.internal.report;

public final class NotificationMessageParam implements ReportParam {

    private final String name;

    private final String value;

    public NotificationMessageParam(String value) {
        String str;
        this.name = "notification_message";
        // Null is replaced with an empty string, so getValue never returns null; there is no
        // separate flag, and shouldReport is left to ReportParamHelper.
        if (value == null) {
            str = "";
        } else {
            str = value;
        }
        this.value = str;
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
