/*
 * Report parameter mask_new_master_token carrying ReportUtils.hashString of the token, computed
 * once in the constructor.
 */
package com.yandex.passport.internal.report;

public final class MaskNewMasterTokenParam implements ReportParam {

    private final String name;

    private final String value;

    public MaskNewMasterTokenParam(String token) {
        String str;
        this.name = "mask_new_master_token";
        if (token != null) {
            str = ReportUtils.hashString(token);
        } else {
            str = null;
        }
        // A null token skips hashing, and a null hash result is caught here as well, so in both
        // cases the stored value is the literal text "null" and getValue never returns null.
        if (str == null) {
            str = "null";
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
