/*
 * Holds the records for the offer-loading steps: fetching offers for a target, filtering them, and
 * fetching one offer's details, each with an error variant where one exists. Every record is a
 * PaymentOperation, marked @Serializable for kotlinx serialization, with hand-written Parcelable
 * code. Each writeToParcel writes its fields in a fixed order, and the matching
 * CREATOR.createFromParcel reads them back in exactly that order. Lists go into the parcel as an
 * Int count followed by each element. Throwable fields travel by Java serialization in parcels and
 * are @Contextual for kotlinx, so a Throwable serializer has to come from the serializers module.
 */
package com.yandex.plus.pay.internal.feature.offers

import android.os.Parcel
import android.os.Parcelable
import com.yandex.plus.pay.api.model.PlusPayDorsaRen.Offer
import com.yandex.plus.pay.internal.model.PlusPayCompositeOfferDetails
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import operation.PaymentOperation

/**
 * Only a namespace: the object has no state and exists to group the operation records.
 */
internal object DorsaRenOperation {

    /**
     * Carries the list as loaded next to the list left after filtering, so both can be read from
     * one operation.
     */
    @Serializable
    internal data class FilterLoadedOffers(
        val allOffers: List<Offer>,
        val filteredOffers: List<Offer>
    ) : PaymentOperation {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FilterLoadedOffers> = object : Parcelable.Creator<FilterLoadedOffers> {
                override fun createFromParcel(parcel: Parcel): FilterLoadedOffers {
                    // The count comes first; if it differs from the number of offers written,
                    // every later read is misaligned.
                    val allOffersSize = parcel.readInt()
                    // The count also serves as the list's initial capacity, so a count of zero
                    // yields an empty list without reading any offers.
                    val allOffers = buildList(allOffersSize) {
                        repeat(allOffersSize) {
                            add(Offer.CREATOR.createFromParcel(parcel))
                        }
                    }

                    // The second list follows the first with no separator, which is why both lists
                    // must be read in the same order writeToParcel used.
                    val filteredOffersSize = parcel.readInt()
                    val filteredOffers = buildList(filteredOffersSize) {
                        repeat(filteredOffersSize) {
                            add(Offer.CREATOR.createFromParcel(parcel))
                        }
                    }
                    return FilterLoadedOffers(allOffers, filteredOffers)
                }

                override fun newArray(size: Int): Array<FilterLoadedOffers?> = arrayOfNulls(size)
            }
        }

        /**
         * Zero signals that no file descriptors are carried.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // For 3 loaded and 1 filtered offer, the parcel holds Int 3, three offers, Int 1 and
            // then one offer.
            parcel.writeInt(allOffers.size)
            allOffers.forEach {
                it.writeToParcel(parcel, flags)
            }
            parcel.writeInt(filteredOffers.size)
            filteredOffers.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * Records an outcome reason for each offer instead of keeping two lists.
     */
    @Serializable
    internal data class FilterOffers(
        val filteredOffers: List<FilteredOffer>
    ) : PaymentOperation {
        /**
         * Constants are parcelled by name, so renaming one stops older parcels from being read
         * back.
         */
        enum class FilteredReason {
            SUCCESS,
            HAS_NON_NATIVE_OPTION,
            IN_APP_WITH_OPTIONS,
            UNKNOWN_TARIFF
        }

        @Serializable
        data class FilteredOffer(
            val offer: Offer,
            val reason: FilteredReason
        ) : Parcelable {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<FilteredOffer> = object : Parcelable.Creator<FilteredOffer> {
                    // Reads the offer first and then the reason, mirroring writeToParcel.
                    override fun createFromParcel(parcel: Parcel): FilteredOffer {
                        return FilteredOffer(
                            offer = Offer.CREATOR.createFromParcel(parcel),
                            reason = FilteredReason.valueOf(parcel.readString()!!)
                        )
                    }

                    override fun newArray(size: Int): Array<FilteredOffer?> = arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // The offer writes itself directly into the same parcel, so the reason string
                // lands right after its last field.
                offer.writeToParcel(parcel, flags)
                with(parcel) {
                    writeString(reason.name)
                }

            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FilterOffers> = object : Parcelable.Creator<FilterOffers> {
                override fun createFromParcel(parcel: Parcel): FilterOffers {
                    // Uses the same count-then-elements layout as the other list-carrying records.
                    val filteredOffersSize = parcel.readInt()
                    val filteredOffers = buildList(filteredOffersSize) {
                        repeat(filteredOffersSize) {
                            add(FilteredOffer.CREATOR.createFromParcel(parcel))
                        }
                    }
                    return FilterOffers(filteredOffers)
                }

                override fun newArray(size: Int): Array<FilterOffers?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(filteredOffers.size)
            filteredOffers.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * Ties fetched details to the offer and configuration they were requested for.
     */
    @Serializable
    internal data class GetOfferDetails(
        val offer: Offer,
        val configuration: OfferConfiguration,
        val details: PlusPayCompositeOfferDetails
    ) : PaymentOperation {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GetOfferDetails> = object : Parcelable.Creator<GetOfferDetails> {
                // The three parts are read back-to-back, each by its own CREATOR, in the order
                // written below.
                override fun createFromParcel(parcel: Parcel): GetOfferDetails {
                    return GetOfferDetails(
                        offer = Offer.CREATOR.createFromParcel(parcel),
                        configuration = OfferConfiguration.CREATOR.createFromParcel(parcel),
                        details = PlusPayCompositeOfferDetails.CREATOR.createFromParcel(parcel),
                    )
                }

                override fun newArray(size: Int): Array<GetOfferDetails?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        /**
         * The write order offer, configuration, details must stay aligned with createFromParcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            offer.writeToParcel(parcel, flags)
            configuration.writeToParcel(parcel, flags)
            details.writeToParcel(parcel, flags)
        }
    }

    /**
     * Failure counterpart of GetOfferDetails, keeping the same offer and configuration so the
     * failed request can be identified.
     */
    @Serializable
    internal data class GetOfferDetailsError(
        val offer: Offer,
        val configuration: OfferConfiguration,
        @Contextual
        val error: Throwable
    ) : PaymentOperation {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GetOfferDetailsError> = object : Parcelable.Creator<GetOfferDetailsError> {
                override fun createFromParcel(parcel: Parcel): GetOfferDetailsError {
                    return GetOfferDetailsError(
                        offer = Offer.CREATOR.createFromParcel(parcel),
                        configuration = OfferConfiguration.CREATOR.createFromParcel(parcel),
                        error = parcel.readSerializable() as Throwable
                    )
                }

                override fun newArray(size: Int): Array<GetOfferDetailsError?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            offer.writeToParcel(parcel, flags)
            configuration.writeToParcel(parcel, flags)
            // Java serialization covers the whole throwable, including its cause and stack trace,
            // so any non-serializable field inside it makes this write fail.
            parcel.writeSerializable(error)
        }
    }

    /**
     * Records a request for offers on a product target, whether a refresh was forced, and the
     * offers that came back.
     */
    @Serializable
    internal data class GetOffers(
        val productTarget: String,
        val forceUpdate: Boolean,
        val offers: List<Offer>
    ) : PaymentOperation {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GetOffers> = object : Parcelable.Creator<GetOffers> {
                override fun createFromParcel(parcel: Parcel): GetOffers {
                    // productTarget is written before everything else, so it is read first; a null
                    // value fails on !!.
                    val productTarget = parcel.readString()!!
                    // The Boolean is stored as an Int, and any non-zero value reads back as true.
                    val forceUpdate = parcel.readInt() != 0
                    val offersSize = parcel.readInt()
                    val offers = buildList(offersSize) {
                        repeat(offersSize) {
                            add(Offer.CREATOR.createFromParcel(parcel))
                        }
                    }
                    return GetOffers(
                        productTarget = productTarget,
                        forceUpdate = forceUpdate,
                        offers = offers
                    )
                }

                override fun newArray(size: Int): Array<GetOffers?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(productTarget)
            // Writes 1 for true and 0 for false, which the reader maps back through != 0.
            parcel.writeInt(if (forceUpdate) 1 else 0)
            // The offer count follows the two scalar fields, so an empty list is just Int 0 with
            // no elements after it.
            parcel.writeInt(offers.size)
            offers.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * Failure counterpart of GetOffers; only the target string is kept, without forceUpdate.
     */
    @Serializable
    internal data class GetOffersError(
        val target: String,
        @Contextual
        val error: Throwable
    ) : PaymentOperation {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GetOffersError> = object : Parcelable.Creator<GetOffersError> {
                override fun createFromParcel(parcel: Parcel): GetOffersError {
                    return GetOffersError(
                        target = parcel.readString()!!,
                        error = parcel.readSerializable() as Throwable
                    )
                }

                override fun newArray(size: Int): Array<GetOffersError?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The target string precedes the serialized error, matching the read order in
            // createFromParcel.
            parcel.writeString(target)
            parcel.writeSerializable(error)
        }
    }
}
