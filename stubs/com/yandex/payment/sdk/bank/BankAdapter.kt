// Stands in for the optional bank module's adapter (com.yandex.payment.sdk.bank, outside code that can't be had).
package com.yandex.payment.sdk.bank

/**
 * The bank adapter app.payment2.BankAdapterLoader loads: it only names the type. The module's factory
 * (com.yandex.payment.sdk.bankadapter.YandexBankAdapterFactory) is not in the program, so the loader
 * finds no factory and runs without an adapter.
 */
interface BankAdapter
