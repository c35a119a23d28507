package com.yandex.pulse.metrics;

import android.system.Os;
import android.system.OsConstants;

/**
 * System constants that /proc figures are counted in.
 */
public final class PlatformConstants {
    private PlatformConstants() {
    }

    /** Clock ticks per second, the unit of CPU times in /proc/[pid]/stat. */
    public static long clockTicksPerSecond() {
        return Os.sysconf(OsConstants._SC_CLK_TCK);
    }

    /** Bytes in a memory page, the unit of /proc/[pid]/statm. */
    public static long pageSize() {
        return Os.sysconf(OsConstants._SC_PAGESIZE);
    }
}
