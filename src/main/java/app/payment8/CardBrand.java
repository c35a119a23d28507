/*
 * Enumerates thirteen card brand constants ending in Unknown; ordinal() follows declaration order,
 * so inserting an entry shifts every later ordinal.
 */
package app.payment8;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CardBrand {
    AmericanExpress,
    DinersClub,
    DiscoverCard,
    JCB,
    HUMO,
    Maestro,
    MasterCard,
    MIR,
    UnionPay,
    Uzcard,
    Visa,
    VisaElectron,
    Unknown;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
