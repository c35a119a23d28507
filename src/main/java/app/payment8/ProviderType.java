/*
 * Two provider constants with lowercase names, so valueOf needs the exact lowercase spelling.
 */
package app.payment8;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProviderType {
    kassa,
    tinkoff;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
