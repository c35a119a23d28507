/*
 * Report parameter muid built from a nullable Uid, which is encoded once through UidCodecs.
 */
package com.yandex.passport.internal.report;

import com.yandex.passport.common.core.Uid;
import com.yandex.passport.internal.serialization.UidCodecs;

public final class MuidParam implements ReportParam {

    private final String name;

    private final String value;

    private final boolean shouldReport;

    public MuidParam(Uid muid) {
        String encode;
        this.name = "muid";
        // Null skips encoding and stores "null", and a null encoding falls back to the Uid's own
        // toString text. shouldReport depends only on muid being non-null, not on whether encoding
        // worked.
        if (muid == null || (encode = UidCodecs.INSTANCE.encode(muid)) == null) {
            encode = String.valueOf(muid);
        }
        this.value = encode;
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
