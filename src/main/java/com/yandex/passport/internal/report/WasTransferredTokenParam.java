/*
 * Report parameter was_transferred_token whose value is the boolean's text, "true" or "false", set
 * once in the constructor and never null; whether it is reported is left to ReportParamHelper.
 */
package com.yandex.passport.internal.report;

public final class WasTransferredTokenParam implements ReportParam {

    private final String name;

    private final String value;

    public WasTransferredTokenParam(boolean wasTransferredToken) {
        this.name = "was_transferred_token";
        this.value = String.valueOf(wasTransferredToken);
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
