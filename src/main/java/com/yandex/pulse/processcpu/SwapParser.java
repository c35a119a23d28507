/*
 * Extracts the VmSwap value from a /proc status file in bytes; for example, "VmSwap:      128 kB"
 * gives 131072.
 */
package com.yandex.pulse.processcpu;

import java.io.BufferedReader;
import java.io.Reader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

abstract class SwapParser {

    private static final Pattern VM_SWAP_PATTERN = Pattern.compile("^VmSwap:\\s+([0-9]+) kB$");

    static long parseVmSwapBytes(final Reader file) {
        try {
            BufferedReader reader = new BufferedReader(file);

            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    Matcher matcher = VM_SWAP_PATTERN.matcher(line);
                    if (matcher.find()) {
                        long kb = Long.parseLong(matcher.group(1));
                        return kb * 1024;
                    }
                }
            } finally {
                // This also closes the reader the caller passed in.
                reader.close();
            }
        } catch (Exception e) {
        }

        // Reached when no line matches or anything throws, including a value too large for long,
        // so a process without swap info counts as zero swap rather than failing.
        return 0L;
    }
}
