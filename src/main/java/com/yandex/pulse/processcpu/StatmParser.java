/*
 * Parses a /proc statm line into resident and shared sizes in bytes, for ProcessProbe's
 * private-memory estimate.
 */
package com.yandex.pulse.processcpu;

import com.yandex.pulse.metrics.PlatformConstants;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

abstract class StatmParser {

    static final class MemoryStat {
        public static final MemoryStat INVALID = new MemoryStat(-1, -1);

        public final long residentBytes;
        public final long sharedBytes;

        MemoryStat(long residentBytes, long sharedBytes) {
            this.residentBytes = residentBytes;
            this.sharedBytes = sharedBytes;
        }
    }

    static MemoryStat parseStatm(final String stat) {
        StringTokenizer tokenizer = new StringTokenizer(stat, " ");

        try {
            // skip the total program size
            tokenizer.nextToken();

            // statm counts pages: with a page size of 4096, 2500 resident pages become 10,240,000
            // bytes.
            long residentPages = Long.parseLong(tokenizer.nextToken());
            long sharedPages = Long.parseLong(tokenizer.nextToken());

            long pageSize = PlatformConstants.pageSize();

            return new MemoryStat(residentPages * pageSize, sharedPages * pageSize);
        } catch (NoSuchElementException | NumberFormatException ex) {
            // A short line or a non-numeric field yields the shared INVALID instance; MemoryStat
            // does not override equals, so callers must compare against that exact instance.
            return MemoryStat.INVALID;
        }
    }
}
