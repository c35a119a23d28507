/*
 * Wraps bouncer parameters as the "bouncer_parameters" report entry. The parameters are formatted
 * once at construction, so getValue always returns the same fixed string. Whether the entry is
 * sent is left to ReportParamHelper.
 */
package com.yandex.passport.internal.report;

import com.yandex.passport.internal.ui.bouncer.model.BouncerParameters;
import com.yandex.passport.internal.ui.bouncer.model.BouncerParametersFormatter;

public final class BouncerParametersParam implements ReportParam {
    private final String name;
    private final String value;

    public BouncerParametersParam(BouncerParameters bouncerParameters) {
        name = "bouncer_parameters";
        // Both a null argument and a null formatter result fall back to the literal text "null",
        // so value is never null.
        String str = "null";
        if (bouncerParameters != null) {
            str = BouncerParametersFormatter.format(bouncerParameters);
            if (str == null) {
                str = "null";
            }
        }
        value = str;
    }

    @Override
    public boolean shouldReport() {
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
