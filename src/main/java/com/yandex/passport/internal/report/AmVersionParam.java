/*
 * A single shared report parameter that always supplies the name am_version with a fixed version
 * string; whether it is reported is left to ReportParamHelper.
 */
package com.yandex.passport.internal.report;

public final class AmVersionParam implements ReportParam {
    public static final AmVersionParam INSTANCE = new AmVersionParam();

    private static final String VERSION = "7.48.0";

    private static final String NAME = "am_version";

    private AmVersionParam() {
    }

    @Override
    public boolean shouldReport() {
        return ReportParam.ReportParamHelper.shouldReport(this);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public String getValue() {
        return VERSION;
    }
}
