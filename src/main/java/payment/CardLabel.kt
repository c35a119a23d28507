package payment

/** The Yandex Bank products a card can be labelled with (app.payment2 maps its BankProduct here). */
enum class CardLabel {
    YANDEX_BANK_CREDIT_LIMIT_CARD,
    YANDEX_BANK_PRO_CARD,
    YANDEX_BANK_PLUS_CARD,
}

/** The label a backend string names, or null when it names none (as ResultStatusMapper matches kinds). */
fun cardLabelFromString(value: String): CardLabel? = CardLabel.values().firstOrNull { it.name == value }
