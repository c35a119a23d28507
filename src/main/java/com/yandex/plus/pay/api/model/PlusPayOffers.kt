/*
 * Holds a batch of subscription offers, each with its purchase options, prices, periods and
 * licence text, and moves it across Android components through Parcel. The nested classes are also
 * marked for kotlinx serialization. Each Parcelable type writes its fields in a fixed order in
 * writeToParcel and reads them back in exactly that order in its Parcel constructor, which its
 * CREATOR calls. Writing recurses from PlusPayOffers into each PlusPayOffer, then into
 * PurchaseOption, Price, Meta, Period and LicenceTextPart, with nested objects written inline and
 * no header of their own. A nullable object is preceded by an int flag, 0 for null and 1 for
 * present, and a list is preceded by its size.
 */
package com.yandex.plus.pay.api.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import java.math.BigDecimal

/**
 * This is the root of the parcel layout: the offers list comes first, then two strings, then two
 * booleans stored as ints.
 */
public data class PlusPayOffers(
    val offers: List<PlusPayOffer>,
    val offersBatchId: String,
    val target: String,
    val isFallbackTarget: Boolean,
    val inAppOffersRemoved: Boolean,
) : Parcelable {

    /**
     * One offer whose parcel layout interleaves null flags and list sizes with the values, so the
     * Parcel constructor must consume exactly what writeToParcel produces, field by field.
     */
    @Serializable
    public data class PlusPayOffer(
        val title: String,
        val description: String?,
        val introPeriodCount: Int?,
        val commonPeriodDuration: Period?,
        val features: List<String>,
        val familySubscription: Boolean,
        val purchaseOptions: List<PurchaseOption>,
        val licenceTextParts: List<LicenceTextPart>,
        val trialPeriodDuration: Period?,
        val introPeriodDuration: Period?,
        val legalInfo: String?,
        val customViewPayload: String?,
    ) : Parcelable {
        /**
         * A single way to buy an offer, with its own Meta; in the parcel form the price comes
         * before the optional intro price, and Meta comes last.
         */
        @Serializable
        public data class PurchaseOption(
            val id: String,
            val offerPositionId: String,
            val vendor: VendorType,
            val preferred: Boolean,
            val price: Price,
            val introPrice: Price?,
            val offerText: String?,
            val offerSubText: String?,
            val offerDescription: String?,
            val meta: Meta,
        ) : Parcelable {
            @Serializable
            public data class Price(
                @Contextual
                val value: BigDecimal,
                val currencyCode: String,
            ) : Parcelable {
                /**
                 * Reads back the BigDecimal stored through Java serialization. The untyped
                 * readSerializable is deprecated on newer Android APIs, which is why the warning
                 * is suppressed, and the cast throws if the slot holds another type.
                 */
                @Suppress("DEPRECATION")
                constructor(parcel: Parcel) : this(
                    value = parcel.readSerializable() as BigDecimal,
                    currencyCode = parcel.readString()!!,
                )

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    with(parcel) {
                        // Java serialization keeps the BigDecimal's scale, so 1.50 comes back as
                        // 1.50 rather than 1.5.
                        writeSerializable(value)
                        writeString(currencyCode)
                    }
                }

                override fun describeContents(): Int {
                    // No file descriptors are written, so no content flags are reported; the same
                    // holds for every describeContents here.
                    return 0
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<Price> = object : Parcelable.Creator<Price> {
                        override fun createFromParcel(parcel: Parcel) = Price(parcel)
                        // Gives Parcel's typed-array readers an array of the right type, filled
                        // with nulls.
                        override fun newArray(size: Int) = arrayOfNulls<Price>(size)
                    }
                }
            }

            /**
             * Extra data attached to a purchase option. Several field names repeat those on
             * PlusPayOffer, but these values are stored and parcelled separately.
             */
            @Serializable
            public data class Meta(
                val productTarget: String,
                val offersBatchId: String?,
                val features: List<String>,
                val trialPeriodDuration: Period?,
                val introPeriodDuration: Period?,
                val licenceTextParts: List<LicenceTextPart>,
            ) : Parcelable {

                /**
                 * Reads fields in writeToParcel's order. The !! on readString and
                 * createStringArrayList holds because the non-null productTarget and features are
                 * never written as null.
                 */
                constructor(parcel: Parcel) : this(
                    productTarget = parcel.readString()!!,
                    offersBatchId = parcel.readString(),
                    features = parcel.createStringArrayList()!!,
                    trialPeriodDuration = if (parcel.readInt() == 0) null
                    else Period.CREATOR.createFromParcel(parcel),
                    introPeriodDuration = if (parcel.readInt() == 0) null
                    else Period.CREATOR.createFromParcel(parcel),
                    licenceTextParts = List<LicenceTextPart>(parcel.readInt()) {
                        // The List builder runs this lambda once per index, in order, so each call
                        // consumes the next LicenceTextPart from the parcel; a size of 2 reads two
                        // parts back to back.
                        LicenceTextPart.CREATOR.createFromParcel(parcel)
                    }
                )

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    with(parcel) {
                        writeString(productTarget)
                        writeString(offersBatchId)
                        writeStringList(features)
                        // Flag then payload: a null trial period writes only 0, while a present
                        // one writes 1 followed by its int and its name string.
                        trialPeriodDuration.let {
                            writeInt(if (it == null) 0 else 1)
                            it?.writeToParcel(this, flags)
                        }
                        introPeriodDuration.let {
                            writeInt(if (it == null) 0 else 1)
                            it?.writeToParcel(this, flags)
                        }
                        // The size goes first so the reader knows how many parts follow; an empty
                        // list writes just 0 and no parts.
                        writeInt(licenceTextParts.size)
                        licenceTextParts.forEach {
                            it.writeToParcel(this, flags)
                        }
                    }
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<Meta> = object : Parcelable.Creator<Meta> {
                        override fun createFromParcel(parcel: Parcel) = Meta(parcel)
                        override fun newArray(size: Int) = arrayOfNulls<Meta>(size)
                    }
                }
            }

            /**
             * Mirrors writeToParcel: two strings, the vendor name, the preferred flag, price, the
             * optional intro price, three nullable texts, then Meta. Reordering on one side alone
             * shifts every later read.
             */
            constructor(parcel: Parcel) : this(
                id = parcel.readString()!!,
                offerPositionId = parcel.readString()!!,
                vendor = VendorType.valueOf(parcel.readString()!!),
                preferred = parcel.readInt() != 0,
                price = Price.CREATOR.createFromParcel(parcel),
                introPrice = if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel),
                offerText = parcel.readString(),
                offerSubText = parcel.readString(),
                offerDescription = parcel.readString(),
                meta = Meta.CREATOR.createFromParcel(parcel),
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                with(parcel) {
                    writeString(id)
                    writeString(offerPositionId)
                    // The vendor travels as its name and is rebuilt with VendorType.valueOf, so
                    // the reading side needs a constant with the same name.
                    writeString(vendor.name)
                    // Booleans are stored as ints, and the reader treats any non-zero value as
                    // true.
                    writeInt(if (preferred) 1 else 0)

                    // Price is required, so it is written with no null flag, unlike introPrice
                    // just after it.
                    price.writeToParcel(this, flags)
                    introPrice.let {
                        writeInt(if (it == null) 0 else 1)
                        it?.writeToParcel(this, flags)
                    }

                    writeString(offerText)
                    writeString(offerSubText)
                    writeString(offerDescription)
                    // Meta is written last and inline, so its fields follow offerDescription
                    // directly in the parcel.
                    meta.writeToParcel(this, flags)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<PurchaseOption> = object : Parcelable.Creator<PurchaseOption> {
                    override fun createFromParcel(parcel: Parcel) = PurchaseOption(parcel)
                    override fun newArray(size: Int) = arrayOfNulls<PurchaseOption>(size)
                }
            }
        }

        @Serializable
        public data class Period(
            val number: Int,
            val type: PeriodType,
        ) : Parcelable {
            /**
             * Constants are parcelled by name, so renaming or removing one makes valueOf throw
             * IllegalArgumentException for data written under the old name.
             */
            public enum class PeriodType {
                YEAR, MONTH, WEEK, DAY
            }

            constructor(parcel: Parcel) : this(
                number = parcel.readInt(),
                type = PeriodType.valueOf(parcel.readString()!!),
            )

            /**
             * Period(3, MONTH) writes the int 3 and then the string "MONTH", and the constructor
             * above reads them in that order.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                with(parcel) {
                    writeInt(number)
                    writeString(type.name)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Period> = object : Parcelable.Creator<Period> {
                    override fun createFromParcel(parcel: Parcel) = Period(parcel)
                    override fun newArray(size: Int) = arrayOfNulls<Period>(size)
                }
            }
        }

        /**
         * Both fields may be null; writeString and readString carry null through as null.
         */
        @Serializable
        public data class LicenceTextPart(
            val text: String?,
            val url: String?,
        ) : Parcelable {

            constructor(parcel: Parcel) : this(
                text = parcel.readString(),
                url = parcel.readString(),
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                with(parcel) {
                    writeString(text)
                    writeString(url)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<LicenceTextPart> = object : Parcelable.Creator<LicenceTextPart> {
                    override fun createFromParcel(parcel: Parcel) = LicenceTextPart(parcel)
                    override fun newArray(size: Int) = arrayOfNulls<LicenceTextPart>(size)
                }
            }
        }

        /**
         * Reads in writeToParcel's order. introPeriodCount has a flag int before its value, so the
         * flag and the count are two separate reads.
         */
        constructor(parcel: Parcel) : this(
            title = parcel.readString()!!,
            description = parcel.readString(),
            introPeriodCount = if (parcel.readInt() == 0) null
            else parcel.readInt(),
            commonPeriodDuration = if (parcel.readInt() == 0) null
            else Period.CREATOR.createFromParcel(parcel),
            features = parcel.createStringArrayList()!!,
            familySubscription = parcel.readInt() != 0,
            purchaseOptions = List<PurchaseOption>(parcel.readInt()) {
                // Each PurchaseOption, with its nested Price and Meta, is read completely before
                // the next one starts, because they are written inline one after another.
                PurchaseOption.CREATOR.createFromParcel(parcel)
            },
            licenceTextParts = List<LicenceTextPart>(parcel.readInt()) {
                LicenceTextPart.CREATOR.createFromParcel(parcel)
            },
            trialPeriodDuration = if (parcel.readInt() == 0) null
            else Period.CREATOR.createFromParcel(parcel),
            introPeriodDuration = if (parcel.readInt() == 0) null
            else Period.CREATOR.createFromParcel(parcel),
            legalInfo = parcel.readString(),
            customViewPayload = parcel.readString(),
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(title)
                writeString(description)

                // A nullable Int is encoded as a flag plus the value: null writes 0, and 3 writes
                // 1 and then 3.
                introPeriodCount.let {
                    writeInt(if (it == null) 0 else 1)
                    it?.let { writeInt(it) }
                }

                commonPeriodDuration.let {
                    writeInt(if (it == null) 0 else 1)
                    it?.writeToParcel(this, flags)
                }

                // writeStringList stores the size and then each string, and createStringArrayList
                // in the constructor reads them back.
                writeStringList(features)
                writeInt(if (familySubscription) 1 else 0)

                // Purchase options come before licence parts, and the constructor builds both
                // lists in this same order.
                writeInt(purchaseOptions.size)
                purchaseOptions.forEach {
                    it.writeToParcel(this, flags)
                }

                writeInt(licenceTextParts.size)
                licenceTextParts.forEach {
                    it.writeToParcel(this, flags)
                }

                trialPeriodDuration.let {
                    writeInt(if (it == null) 0 else 1)
                    it?.writeToParcel(this, flags)
                }

                introPeriodDuration.let {
                    writeInt(if (it == null) 0 else 1)
                    it?.writeToParcel(this, flags)
                }

                // These two strings close the offer's layout, so a field added here must also be
                // appended at the same point in the constructor.
                writeString(legalInfo)
                writeString(customViewPayload)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PlusPayOffer> = object : Parcelable.Creator<PlusPayOffer> {
                override fun createFromParcel(parcel: Parcel) = PlusPayOffer(parcel)
                override fun newArray(size: Int) = arrayOfNulls<PlusPayOffer>(size)
            }
        }
    }

    /**
     * The offers are read first because writeToParcel puts their count and every offer ahead of
     * the batch id and target.
     */
    constructor(parcel: Parcel) : this(
        offers = List(parcel.readInt()) {
            PlusPayOffer.CREATOR.createFromParcel(parcel)
        },
        offersBatchId = parcel.readString()!!,
        target = parcel.readString()!!,
        isFallbackTarget = parcel.readInt() != 0,
        inAppOffersRemoved = parcel.readInt() != 0,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // An empty offers list writes 0 and no offers, and reads back as an empty list.
            writeInt(offers.size)
            offers.forEach {
                it.writeToParcel(this, flags)
            }

            writeString(offersBatchId)
            writeString(target)
            // The order of the two flags matters: the constructor reads isFallbackTarget first,
            // then inAppOffersRemoved.
            writeInt(if (isFallbackTarget) 1 else 0)
            writeInt(if (inAppOffersRemoved) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<PlusPayOffers> = object : Parcelable.Creator<PlusPayOffers> {
            override fun createFromParcel(parcel: Parcel) = PlusPayOffers(parcel)
            override fun newArray(size: Int) = arrayOfNulls<PlusPayOffers?>(size)
        }
    }
}
