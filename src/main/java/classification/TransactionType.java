/*
 * Transaction kinds, each with a fixed integer code; the codes skip values, so read them with
 * getCode and never with ordinal.
 */
package classification;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TransactionType {
    PURCHASE(0),
    CASH_ADVANCE(1),
    CASHBACK(9),
    REFUND(32);
    
    private final int code;

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());

    TransactionType(int i) {
        this.code = i;
    }

    public int getCode() {
        return this.code;
    }
}
