/*
 * Converts app.payment8 models into the payment module's types: card brands into payment systems
 * and scheme names, saved browser cards into masked payment options, and account, app, merchant,
 * payer, feature-flag and token records into their payment counterparts. Most functions copy
 * fields one by one; toMaskedCard is the one that computes values.
 */
package app.payment2

import app.payment8.AccountType
import app.payment8.AppInfo
import app.payment8.BankProduct
import app.payment8.CardBrand
import app.payment8.JsonMapper
import app.payment8.Merchant
import app.payment8.PayerInfo
import app.payment8.PaymentToken
import app.payment8.SavedCard
import payment.Bank
import payment.CardBrandResolver
import payment.CardFormat
import payment.CardLabel
import payment.FamilyInfo
import payment.Payer
import payment.PaymentOption
import payment.PaymentOptionType
import payment.PaymentOptions
import payment.PaymentStatusInfo
import payment.PaymentSystem
import payment.PaymentToken2
import payment.ServiceInfo

fun PaymentSystem.toCardSchemeDetails(): CardFormat {
    return CardFormat.factory.create(this)
}

fun SavedCard.toMaskedCard(): PaymentOption? {
    // The id comes from the hash of the full number, so the same number always gives the same id,
    // and that id is also the option's only nested id.
    val cardId = "browser-${number.hashCode()}"
    // A number shorter than four characters makes substring throw; for example, 4111111111111111
    // becomes ************1111.
    val lastFour: String = number.substring(number.length - 4)
    val cardNumber: String = "*".repeat(number.length - 4) + lastFour
    val scheme: PaymentSystem = CardBrandResolver.instance.detect(number)
    // A card whose scheme the resolver cannot detect is dropped by returning null.
    return if (scheme != PaymentSystem.UNKNOWN) {
        PaymentOption(
            cardId,
            mutableListOf(cardId),
            cardNumber,
            scheme.schemeName,
            true,
            Bank.UnknownBank,
            null, null, null,
            PaymentOptionType.Card,
            null, null, null, null, null, null
        )
    } else {
        null
    }
}

/**
 * Visa, VisaElectron and Unknown use the PaymentSystem scheme names, and every other brand falls
 * back to its own enum name.
 */
fun CardBrand.toSchemeName(): String {
    return when (this) {
        CardBrand.Visa -> PaymentSystem.VISA.schemeName
        CardBrand.VisaElectron -> PaymentSystem.VISA_ELECTRON.schemeName
        CardBrand.Unknown -> PaymentSystem.UNKNOWN.schemeName
        else -> name
    }
}

fun toPaymentInfo(info: AccountType): FamilyInfo {
    return FamilyInfo(
        info.familyId,
        info.currency,
        info.expenses,
        info.unlimited,
        info.limit,
        info.frame,
        info.familyAdminUid
    )
}

fun toCardInfo(info: AppInfo): PaymentStatusInfo {
    return PaymentStatusInfo(
        info.psuid,
        info.tsid,
        info.appid
    )
}

fun toMerchant(merchant: Merchant): ServiceInfo {
    return ServiceInfo(
        merchant.serviceToken,
        ""
    )
}

fun toPayer(payer: PayerInfo): Payer {
    return Payer(payer.oauthToken, payer.uid, payer.email)
}

fun JsonMapper.toPaymentOptions(): PaymentOptions {
    // The second flag is fixed to false; the other flags and the bank product list come from this
    // mapper.
    return PaymentOptions(
        yandexEnabled,
        false,
        sberPayEnabled,
        mirEnabled,
        splitEnabled,
        installmentEnabled,
        dolyameEnabled,
        bankProducts.map { it.toBankProduct() }.toList()
    )
}

fun toTokenInfo(token: PaymentToken, lang: String?): PaymentToken2 {
    return PaymentToken2(
        token.token,
        lang
    )
}

/**
 * The when lists every CardBrand with no else branch, so a new brand will not compile until it
 * gets a branch here.
 */
fun CardBrand.toCardScheme(): PaymentSystem {
    return when (this) {
        CardBrand.DiscoverCard -> PaymentSystem.DiscoverCard
        CardBrand.DinersClub -> PaymentSystem.DinersClub
        CardBrand.AmericanExpress -> PaymentSystem.AmericanExpress
        CardBrand.HUMO -> PaymentSystem.HUMO
        CardBrand.MasterCard -> PaymentSystem.MasterCard
        CardBrand.Maestro -> PaymentSystem.Maestro
        CardBrand.JCB -> PaymentSystem.JCB
        CardBrand.Visa -> PaymentSystem.VISA
        CardBrand.VisaElectron -> PaymentSystem.VISA_ELECTRON
        CardBrand.MIR -> PaymentSystem.MIR
        CardBrand.UnionPay -> PaymentSystem.UnionPay
        CardBrand.Uzcard -> PaymentSystem.Uzcard
        CardBrand.Unknown -> PaymentSystem.UNKNOWN
    }
}

/**
 * Maps each bank product to its card label; this when is also exhaustive, so a new product needs a
 * branch here.
 */
private fun BankProduct.toBankProduct(): CardLabel {
    return when (this) {
        BankProduct.SplitCard -> CardLabel.YANDEX_BANK_CREDIT_LIMIT_CARD
        BankProduct.ProCard -> CardLabel.YANDEX_BANK_PRO_CARD
        BankProduct.PlusCard -> CardLabel.YANDEX_BANK_PLUS_CARD
    }
}
