package com.yandex.passport.internal.report;

public interface ReportParam {

    /**
     * Every implementation shown here returns ReportParamHelper's answer, which is always true.
     */
    boolean shouldReport();

    String getName();

    String getValue();

    /** Default implementation of {@link ReportParam#shouldReport()}: every parameter is reported. */
    abstract class ReportParamHelper {
        public static boolean shouldReport(ReportParam param) {
            return true;
        }
    }
}
