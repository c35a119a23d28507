/*
 * Three initialisation modes; DO_NOT_INIT is declared first, so it has ordinal 0.
 */
package app.payment8;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InitMode {
    DO_NOT_INIT,
    PAYMENT_SDK_DIALOG,
    CORE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
