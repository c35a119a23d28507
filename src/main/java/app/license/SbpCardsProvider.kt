package app.license

import payment.BankCard

/** Контракт получения списка карт. */
interface SbpCardsProvider {

    /** Загружает карты. */
    suspend fun loadCards(): CardsResult

    /** Результат загрузки карт. */
    class CardsResult(val cards: List<BankCard>, val cardCount: Int)
}
