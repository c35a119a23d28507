package com.yandex.plus.pay.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The composite offers the service gives for one product target: each offer is one position of a
 * tariff and/or options. The game gets the offers list as JSON (Gson, field names as declared).
 */
@Parcelize
public data class PlusPayDorsaRen(
    val sessionId: String,
    val target: String,
    val offers: List<Offer>,
) : Parcelable {

    @Parcelize
    public data class Offer(
        val positionId: String,
        /** The user's active tariff the offer applies to, if any. */
        val activeTariffId: String?,
        val tariffOffer: Tariff?,
        val optionOffers: List<Option>,
        val meta: Meta,
        /** The offer's legal text, when the service gives one (the presale screen shows it). */
        val legalInfo: String? = null,
    ) : Parcelable {

        @Parcelize
        public data class Tariff(
            val id: String,
            val vendor: Vendor,
            val commonPrice: PlusPayPrice,
            /** ISO-8601 period of the regular payment, e.g. P1M. */
            val commonPeriod: String,
            val plans: List<Plan>,
        ) : Parcelable

        @Parcelize
        public data class Option(
            val id: String,
            val vendor: Vendor,
            val commonPrice: PlusPayPrice,
            val commonPeriod: String,
            val plans: List<Plan>,
        ) : Parcelable

        /** Intro and trial plans that come before the common price. */
        public sealed interface Plan : Parcelable {
            @Parcelize
            public data class Intro(val period: String, val price: PlusPayPrice, val repetitionCount: Int) : Plan

            /** An intro price until a date (its fields are read nowhere yet). */
            @Parcelize
            public data object IntroUntil : Plan

            @Parcelize
            public data class Trial(val period: String) : Plan

            /** A free trial until a date (its fields are read nowhere yet). */
            @Parcelize
            public data object TrialUntil : Plan
        }

        /** Who sells the offer: the service itself, Google Play, or a store the app cannot pay in. */
        public enum class Vendor { NATIVE, GOOGLE_PLAY, UNKNOWN }

        /** Where the offer came from: the invoice session, the target asked for and its batch. */
        @Parcelize
        public data class Meta(
            val sessionId: String,
            val productTarget: String,
            val offersBatchId: String,
        ) : Parcelable
    }
}
