package com.yandex.plus.pay.internal.model

/** The user's agreement to mailings and ads shown at the checkout: its text, whether its box is checked and how the text reads it. */
data class PlusPayMailingAdsAgreement(
    val agreementText: String,
    val isChecked: Boolean,
    val textLogic: String?,
)
