package com.yandex.pulse.processcpu;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

abstract class StatParser {

    /**
     * INVALID marks a failed parse. CpuStat does not override equals, so only that same instance
     * matches it.
     */
    static final class CpuStat {

        public static final CpuStat INVALID = new CpuStat(-1, -1);

        public final long cpuTicks;
        public final int threadCount;

        CpuStat(long cpuTicks, int threadCount) {
            this.cpuTicks = cpuTicks;
            this.threadCount = threadCount;
        }
    }

    public static CpuStat parseCpuStat(final String stat) {
        StringTokenizer tokenizer = new StringTokenizer(stat, " ");

        try {
            // Order matters because both readers share one tokenizer. Ticks use fields 14 to 17,
            // and the thread count is field 20, after priority and nice.
            long cpuTicks = parseCpuTicks(tokenizer);
            int threadCount = parseThreadCount(tokenizer);

            return new CpuStat(cpuTicks, threadCount);
        } catch (NoSuchElementException | NumberFormatException ex) {
            return CpuStat.INVALID;
        }
    }

    private static int parseThreadCount(final StringTokenizer tokenizer) {
        // skip one token (priority)
        tokenizer.nextToken();
        // skip another token (nice)
        tokenizer.nextToken();
        // the next token is the number of threads
        return Integer.parseInt(tokenizer.nextToken());
    }

    private static long parseCpuTicks(final StringTokenizer tokenizer) {
        // skip 13 tokens before utime
        for (int i = 0; i < 13; i++) {
            tokenizer.nextToken();
        }

        // utime  : CPU time spent in user mode, in clock ticks
        // stime  : CPU time spent in kernel mode, in clock ticks
        // cutime : CPU time of waited-for children spent in user mode
        // cstime : CPU time of waited-for children spent in kernel mode

        long utime = Long.parseLong(tokenizer.nextToken());
        long stime = Long.parseLong(tokenizer.nextToken());
        long cutime = Long.parseLong(tokenizer.nextToken());
        long cstime = Long.parseLong(tokenizer.nextToken());

        // Includes waited-for children. Example: 120 + 30 + 5 + 0 = 155 ticks.
        return utime + stime + cutime + cstime;
    }
}
