package app.info;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Entries list is built once from values(), in declaration order.
 */
public enum Environment {
    TESTING,
    PRODUCTION;

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());

    /** Production is the public stand (the testing stand is not). */
    public boolean isPublic() {
        return this == PRODUCTION;
    }
}
