/*
 * Fixed set of six data format kinds, with no behavior beyond the constants.
 */
package classification;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DataFormat {
    BINARY,
    NUMERIC,
    TEXT,
    MIXED,
    DOL,
    TEMPLATE;

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
}
