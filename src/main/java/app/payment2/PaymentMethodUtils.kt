/*
 * Helpers over PaymentMethod values and lists: finding a method by id, reading its own and nested
 * ids, classifying it, filtering unsupported combinations and rebuilding a list from parcelables.
 * findMethodById relies on getMethodId and getNestedMethods, so a new method kind must be handled
 * in both for lookups to find it.
 */
package app.payment2

import android.os.Parcelable
import app.payment8.PaymentMethod
import app.payment8.PaymentMethod.CardPaymentMethod
import app.payment8.PaymentMethod.ChallengePollingMethod
import app.payment8.PaymentMethod.DolyamePaymentMethod
import app.payment8.PaymentMethod.ErrorPaymentMethod
import app.payment8.PaymentMethod.InstallmentPaymentMethod
import app.payment8.PaymentMethod.MirPaymentMethod
import app.payment8.PaymentMethod.OtherPaymentMethod
import app.payment8.PaymentMethod.SberPayPaymentMethod
import app.payment8.PaymentMethod.SbpPaymentMethod
import app.payment8.PaymentMethod.SplitPaymentMethod
import app.payment8.PaymentMethod.YandexPaymentMethod
import app.payment8.PaymentMethodIds

/**
 * Returns the first method in list order whose own id equals id or whose nested ids contain it, or
 * null if none match.
 */
fun List<PaymentMethod>.findMethodById(id: String): PaymentMethod? {
    for (paymentMethod in this) {
        if (paymentMethod.getMethodId() == id) {
            return paymentMethod
        }
        val nested = paymentMethod.getNestedMethods()
        if (nested != null && nested.contains(id)) {
            return paymentMethod
        }
    }
    return null
}

/**
 * Only error, card and installment methods carry nested ids; every singleton method and any other
 * kind yields null.
 */
fun PaymentMethod.getNestedMethods(): List<String?>? = when (this) {
    SbpPaymentMethod, YandexPaymentMethod, MirPaymentMethod, OtherPaymentMethod,
    SberPayPaymentMethod, DolyamePaymentMethod, SplitPaymentMethod, ChallengePollingMethod -> null
    is ErrorPaymentMethod -> this.nestedIds()
    is CardPaymentMethod -> this.nestedIds()
    is InstallmentPaymentMethod -> this.nestedIds()
    else -> null
}

/**
 * Singleton methods take fixed ids from PaymentMethodIds, while null or any other kind gives an
 * empty string.
 */
fun PaymentMethod?.getMethodId(): String = when (this) {
    is ErrorPaymentMethod -> this.id
    is CardPaymentMethod -> this.cardId
    is InstallmentPaymentMethod -> this.id
    is SplitPaymentMethod -> PaymentMethodIds.splitId()
    is ChallengePollingMethod -> PaymentMethodIds.challengePollingId()
    is YandexPaymentMethod -> PaymentMethodIds.yandexId()
    is SberPayPaymentMethod -> PaymentMethodIds.sberPayId()
    is DolyamePaymentMethod -> PaymentMethodIds.dolyameId()
    is MirPaymentMethod -> PaymentMethodIds.mirId()
    is SbpPaymentMethod -> PaymentMethodIds.sbpId()
    else -> ""
}

fun PaymentMethod?.isBaseMethod(): Boolean {
    return this is SbpPaymentMethod
}

fun PaymentMethod?.isPseudoMethod(): Boolean =
    this in listOf<PaymentMethod?>(SplitPaymentMethod, ChallengePollingMethod)

fun PaymentMethod?.isNewCardMethod(): Boolean {
    return this is YandexPaymentMethod
}

fun PaymentMethod?.isDefaultMethod(): Boolean =
    this.getMethodId() == PaymentMethodIds.yandexId()

fun PaymentMethod?.isInternalMethod(): Boolean =
    this in listOf<PaymentMethod?>(SplitPaymentMethod, ChallengePollingMethod)

fun PaymentMethod?.isEditableCard(): Boolean {
    return when (this) {
        is CardPaymentMethod -> this.editable()
        else -> false
    }
}

/**
 * If any SberPay method is present, a new list without any Mir method is returned; otherwise the
 * receiver itself is returned.
 */
fun List<PaymentMethod>.removeUnsupported(): List<PaymentMethod> {
    if (this.size <= 0) return this
    for (m in this) {
        if (m is SberPayPaymentMethod) {
            val filtered = ArrayList<PaymentMethod>()
            for (item in this) {
                if (item !is MirPaymentMethod) filtered.add(item)
            }
            return filtered
        }
    }
    return this
}

/**
 * Each element is cast to PaymentMethod, so a Parcelable of another type throws
 * ClassCastException, and the minus drops only the first YandexPaymentMethod.
 */
fun Array<Parcelable>?.fromParcelables(): List<PaymentMethod>? {
    return if (this == null) {
        null
    } else {
        val out = ArrayList<PaymentMethod>(this.size)
        for (p in this) out.add(p as PaymentMethod)
        out - YandexPaymentMethod
    }
}
