/*
 * Report entry "pushes_enabled_on_device" whose value is the boolean flag as "true" or "false",
 * fixed at construction.
 */
package com.yandex.passport.internal.report;

public final class PushesEnabledOnDeviceParam implements ReportParam {
    private final String name;
    private final String value;

    public PushesEnabledOnDeviceParam(boolean z) {
        this.name = "pushes_enabled_on_device";
        this.value = String.valueOf(z);
    }

    @Override
    public boolean shouldReport() {
        // Delegates the send decision to ReportParamHelper.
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
