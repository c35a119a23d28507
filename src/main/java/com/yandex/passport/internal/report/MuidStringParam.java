/*
 * Report parameter named muid, the same name MuidParam uses, built from a string or a Long.
 */
package com.yandex.passport.internal.report;

public final class MuidStringParam implements ReportParam {

    private final String name;

    private final String value;

    private final boolean shouldReport;

    /**
     * The Long form converts to decimal text first, so 42 becomes "42", and keeps null as null.
     * Both constructors then share one rule: null yields the value "null" and shouldReport false.
     */
    public MuidStringParam(Long muid) {
        this(muid != null ? muid.toString() : null);
    }

    public MuidStringParam(String muid) {
        this.name = "muid";
        this.value = String.valueOf(muid);
        this.shouldReport = muid != null;
    }

    @Override
    public boolean shouldReport() {
        return this.shouldReport;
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
