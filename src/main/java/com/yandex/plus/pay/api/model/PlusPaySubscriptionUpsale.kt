/*
 * Describes a subscription upsale offer: an option id, a target string, and a Template of texts,
 * colors and images to display. Both classes parcel their fields by hand, so each CREATOR must
 * read the fields in exactly the order writeToParcel writes them. The outer class writes its
 * template inline rather than through writeParcelable, so no class name comes before it, and the
 * outer CREATOR reads it back directly through Template.CREATOR.
 */
package com.yandex.plus.pay.api.model

import android.os.Parcel
import android.os.Parcelable
import qg.a_2
import qg.f_2

public data class PlusPaySubscriptionUpsale(
    public val optionId: String,
    public val target: String,
    public val template: Template
) : Parcelable {

    public data class Template(
        public val title: String,
        public val benefits: List<String>,
        public val acceptButtonText: String?,
        public val additionalButtonText: String?,
        public val rejectButtonText: String,
        public val textColor: a_2,
        public val backgroundColor: a_2,
        public val backgroundImage: f_2,
        public val iconImage: f_2,
        public val headingImage: f_2,
    ): Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeString(title)
            writeStringList(benefits)
            writeString(acceptButtonText)
            writeString(additionalButtonText)
            writeString(rejectButtonText)
            // writeParcelable records each value's class name, which lets readParcelable with this
            // class loader rebuild the a_2 and f_2 values.
            writeParcelable(textColor, flags)
            writeParcelable(backgroundColor, flags)
            writeParcelable(backgroundImage, flags)
            writeParcelable(iconImage, flags)
            writeParcelable(headingImage, flags)
        }

        override fun describeContents(): Int = 0

        public companion object CREATOR : Parcelable.Creator<Template> {
            /**
             * Fields with !! must have been non-null when written: a null title, benefits list,
             * reject text, color or image throws on read, while the two optional button texts come
             * back as null.
             */
            override fun createFromParcel(parcel: Parcel): Template = with(parcel) {
                Template(
                    title = readString()!!,
                    benefits = createStringArrayList()!!,
                    acceptButtonText = readString(),
                    additionalButtonText = readString(),
                    rejectButtonText = readString()!!,
                    textColor = parcel.readParcelable<a_2>(Template::class.java.classLoader)!!,
                    backgroundColor = parcel.readParcelable<a_2>(Template::class.java.classLoader)!!,
                    backgroundImage = parcel.readParcelable<f_2>(Template::class.java.classLoader)!!,
                    iconImage = parcel.readParcelable<f_2>(Template::class.java.classLoader)!!,
                    headingImage = parcel.readParcelable<f_2>(Template::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<Template?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(optionId)
        writeString(target)
        // This inline write has no class-name header and must stay paired with the direct
        // Template.CREATOR call in createFromParcel.
        template.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    public companion object CREATOR : Parcelable.Creator<PlusPaySubscriptionUpsale> {
        override fun createFromParcel(parcel: Parcel): PlusPaySubscriptionUpsale = with(parcel) {
            PlusPaySubscriptionUpsale(
                optionId = readString()!!,
                target = readString()!!,
                template = Template.CREATOR.createFromParcel(this)
            )
        }

        override fun newArray(size: Int): Array<PlusPaySubscriptionUpsale?> = arrayOfNulls(size)
    }
}
