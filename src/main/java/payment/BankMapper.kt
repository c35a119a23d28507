/*
 * Maps a bank name to a Bank value by comparing it with each listed value's toString() in a fixed
 * order and returning the first equal one; null or any string that matches none of them gives
 * UnknownBank.
 */
package payment

import payment.Bank.*

internal fun fromName(bankName : String?): Bank {
    if (bankName == null) {
        return UnknownBank
    }
    // The == on two Strings compares their contents exactly, so letter case and surrounding spaces
    // must match too.
    if (bankName == AlfaBank.toString()) {
        return AlfaBank
    }
    if (bankName == SberBank.toString()) {
        return SberBank
    }
    if (bankName == Tinkoff.toString()) {
        return Tinkoff
    }
    if (bankName == Vtb.toString()) {
        return Vtb
    }
    if (bankName == GazpromBank.toString()) {
        return GazpromBank
    }
    if (bankName == BankOfMoscow.toString()) {
        return BankOfMoscow
    }
    if (bankName == OpenBank.toString()) {
        return OpenBank
    }
    if (bankName == PromsvyazBank.toString()) {
        return PromsvyazBank
    }
    if (bankName == RosBank.toString()) {
        return RosBank
    }
    if (bankName == Qiwi.toString()) {
        return Qiwi
    }
    if (bankName == CitiBank.toString()) {
        return CitiBank
    }
    if (bankName == UnicreditBank.toString()) {
        return UnicreditBank
    }
    if (bankName == RaiffeisenBank.toString()) {
        return RaiffeisenBank
    }
    // Also reached for an empty string or a differently cased name.
    return UnknownBank
}
