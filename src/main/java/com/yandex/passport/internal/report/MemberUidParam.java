/*
 * Report parameter member_uid from a nullable Long. A value such as 42 becomes "42" with
 * shouldReport true, while null becomes the text "null" with shouldReport false.
 */
package com.yandex.passport.internal.report;

public final class MemberUidParam implements ReportParam {

    private final String name;

    private final String value;

    private final boolean shouldReport;

    public MemberUidParam(Long memberUid) {
        this.name = "member_uid";
        this.value = String.valueOf(memberUid);
        this.shouldReport = memberUid != null;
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
