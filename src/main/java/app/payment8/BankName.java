/*
 * Enumerates fourteen bank constants ending in UnknownBank; declaration order fixes each
 * constant's ordinal(), so inserting one shifts the later ordinals.
 */
package app.payment8;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BankName {
    AlfaBank,
    SberBank,
    Tinkoff,
    Vtb,
    GazpromBank,
    BankOfMoscow,
    OpenBank,
    PromsvyazBank,
    RosBank,
    Qiwi,
    CitiBank,
    UnicreditBank,
    RaiffeisenBank,
    UnknownBank;

    /**
     * Kotlin EnumEntries view built once from values() when the enum initialises.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
