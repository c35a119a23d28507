/*
 * Describes one upsell offer as three Parcelable parts: the offer DTO, its display Template and
 * its Meta ids. Upsale writes the three parts back to back with no framing, and
 * CompositeUpsaleCreator reads them in the same order through each part's CREATOR, so each reader
 * consumes exactly what its writer produced. Template and Meta write their fields in declaration
 * order, and their creators read them back in that order, rejecting nulls with !!. Upsale,
 * Template and Meta all give value equality and hashing over every field.
 */
package app.offer2

import android.os.Parcel
import android.os.Parcelable
import offers.OfferDto

class Upsale(
    val offer: OfferDto,
    val template: Template,
    val meta: Meta
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Upsale) return false

        if (offer != other.offer) return false
        if (template != other.template) return false
        if (meta != other.meta) return false

        return true
    }

    override fun hashCode(): Int {
        var result = offer.hashCode()
        result = 31 * result + template.hashCode()
        result = 31 * result + meta.hashCode()
        return result
    }

    override fun toString(): String {
        return "CompositeUpsale(offer=$offer, template=$template, meta=$meta)"
    }

    /**
     * The parcel carries no field tags, so any change to this order must be mirrored in
     * CompositeUpsaleCreator.createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        offer.writeToParcel(dest, flags)
        template.writeToParcel(dest, flags)
        meta.writeToParcel(dest, flags)
    }

    /**
     * All nine fields are non-null. In the parcel, benefits is written as a string list in fifth
     * position and every other field as a single string.
     */
    class Template(
        val title: String,
        val subtitle: String,
        val offerText: String,
        val additionalOfferText: String,
        val benefits: List<String>,
        val acceptButtonText: String,
        val rejectButtonText: String,
        val mainImageMobile: String,
        val mainImageTv: String,
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Template) return false

            if (title != other.title) return false
            if (subtitle != other.subtitle) return false
            if (offerText != other.offerText) return false
            if (additionalOfferText != other.additionalOfferText) return false
            // List equality compares elements in order, so two templates with the same benefits in
            // a different order are not equal.
            if (benefits != other.benefits) return false
            if (acceptButtonText != other.acceptButtonText) return false
            if (rejectButtonText != other.rejectButtonText) return false
            if (mainImageMobile != other.mainImageMobile) return false
            if (mainImageTv != other.mainImageTv) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + subtitle.hashCode()
            result = 31 * result + offerText.hashCode()
            result = 31 * result + additionalOfferText.hashCode()
            result = 31 * result + benefits.hashCode()
            result = 31 * result + acceptButtonText.hashCode()
            result = 31 * result + rejectButtonText.hashCode()
            result = 31 * result + mainImageMobile.hashCode()
            result = 31 * result + mainImageTv.hashCode()
            return result
        }

        override fun toString(): String {
            return "Template(title=$title, subtitle=$subtitle, offerText=$offerText, additionalOfferText=$additionalOfferText, benefits=$benefits, acceptButtonText=$acceptButtonText, rejectButtonText=$rejectButtonText, mainImageMobile=$mainImageMobile, mainImageTv=$mainImageTv)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(subtitle)
            dest.writeString(offerText)
            dest.writeString(additionalOfferText)
            // writeStringList stores a count followed by each string, which createStringArrayList
            // reads back, so an empty benefits list round-trips as an empty list.
            dest.writeStringList(benefits)
            dest.writeString(acceptButtonText)
            dest.writeString(rejectButtonText)
            dest.writeString(mainImageMobile)
            dest.writeString(mainImageTv)
        }

        internal class TemplateCreator : Parcelable.Creator<Template> {

            override fun createFromParcel(parcel: Parcel): Template {
                // Arguments appear in constructor order, which is also the write order. A null
                // string in the parcel makes !! throw a NullPointerException.
                return Template(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<Template?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Template> = TemplateCreator()
        }
    }

    /**
     * Session and batch ids attached to a single offer, parcelled as two strings in the same order
     * that CompositeUpsales writes its own ids.
     */
    class Meta(
        val sessionId: String,
        val offersBatchId: String,
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Meta) return false

            if (sessionId != other.sessionId) return false
            if (offersBatchId != other.offersBatchId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = sessionId.hashCode()
            result = 31 * result + offersBatchId.hashCode()
            return result
        }

        override fun toString(): String {
            return "Meta(sessionId=$sessionId, offersBatchId=$offersBatchId)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(sessionId)
            dest.writeString(offersBatchId)
        }

        internal class MetaCreator : Parcelable.Creator<Meta> {

            override fun createFromParcel(parcel: Parcel): Meta {
                // Kotlin evaluates arguments left to right, so the first string read becomes
                // sessionId and the second becomes offersBatchId, matching writeToParcel.
                return Meta(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Meta?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Meta> = MetaCreator()
        }
    }

    internal class CompositeUpsaleCreator : Parcelable.Creator<Upsale> {

        /**
         * Each creator advances the parcel's read position, so these three calls must stay in this
         * order for Template and Meta to start at the right offset.
         */
        override fun createFromParcel(parcel: Parcel): Upsale {
            return Upsale(
                OfferDto.CREATOR.createFromParcel(parcel),
                Template.CREATOR.createFromParcel(parcel),
                Meta.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Upsale?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Upsale> = CompositeUpsaleCreator()
    }
}
