package payment

/** Banks that fromName recognises by name; UnknownBank for any other. */
enum class Bank {
    AlfaBank, SberBank, Tinkoff, Vtb, GazpromBank, BankOfMoscow, OpenBank, PromsvyazBank, RosBank,
    Qiwi, CitiBank, RaiffeisenBank, UnicreditBank, UnknownBank
}
