/*
 * Report parameter mask_master_token whose value is ReportUtils.hashString applied to the token,
 * computed once at construction; whether it is reported is decided by ReportParamHelper.
 */
package com.yandex.passport.internal.report;

public final class MaskMasterTokenParam implements ReportParam {

    private final String name;

    private final String value;

    public MaskMasterTokenParam(String token) {
        this.name = "mask_master_token";
        this.value = ReportUtils.hashString(token);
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
