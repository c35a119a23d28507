/*
 * Report entry "push_platform" holding the given platform text.
 */
package com.yandex.passport.internal.report;

public final class PushPlatformParam2 implements ReportParam {
    private final String name;
    private final String value;

    public PushPlatformParam2(String str) {
        this.name = "push_platform";
        // Null input becomes an empty string, so getValue never returns null and a missing
        // platform reads differently from the text "null".
        String str2 = "";
        if (str != null) {
            str2 = str;
        }
        this.value = str2;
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
