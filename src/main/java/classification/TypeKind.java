/*
 * Two-valued kind, primitive or constructed, with no behavior beyond the constants.
 */
package classification;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TypeKind {
    PRIMITIVE,
    CONSTRUCTED;

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
}
