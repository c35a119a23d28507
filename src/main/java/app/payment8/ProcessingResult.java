/*
 * Two-valued processing outcome; SUCCESS has ordinal 0 and WAIT_FOR_PROCESSING has ordinal 1.
 */
package app.payment8;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProcessingResult {
    SUCCESS,
    WAIT_FOR_PROCESSING;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
