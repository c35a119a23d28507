/*
 * Carries a legal text and an ordered list of text or link items so they can pass between Android
 * components in a Parcel. LegalInfo writes its text, then the item count, then each item with
 * writeParcelable, which records the item's class so the matching LegalItem subtype's CREATOR
 * rebuilds it. Each creator must read fields in exactly the order its writeToParcel wrote them, or
 * later values are misread. Strings are restored with !!, so a null string in the parcel throws
 * NullPointerException.
 */
package offers

import android.os.Parcel
import android.os.Parcelable

data class LegalInfo(
        val text : String,
        val items: List<LegalItem>
): Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LegalInfo> = LegalInfoCreator()
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        // The count tells createFromParcel how many items follow: two items write 2, then two
        // parcelables.
        dest.writeInt (items.size)
        items.forEach {
            dest.writeParcelable(it, flags)
        }
    }

    class LegalInfoCreator : Parcelable.Creator<LegalInfo> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): LegalInfo {
            val text = source.readString()!!

            val size = source.readInt()
            // Reads one parcelable per slot, mirroring the forEach in writeToParcel; a negative
            // count makes MutableList throw IllegalArgumentException.
            val items = MutableList(size) {
                // Passing LegalInfo's class loader lets the parcel find the Text and Link classes
                // named in the stream.
                source.readParcelable<LegalItem>(LegalInfo::class.java.classLoader)
            }

            // Entries read from the parcel are taken as they are, without a null check.
            return LegalInfo(text, items as List<LegalItem>)
        }

        override fun newArray(size: Int): Array<LegalInfo?> {
            return Array(size) { null }
        }
    }


    /**
     * Each subtype has its own CREATOR, which writeParcelable and readParcelable rely on to
     * restore the concrete type.
     */
    sealed class LegalItem : Parcelable {
        data class Text(val key: String, val text: String)
            : LegalItem() {
            companion object {
                @JvmField val CREATOR: Parcelable.Creator<Text> = TextCreator()
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(key)
                dest.writeString(text)
            }

            class TextCreator : Parcelable.Creator<Text> {

                override fun createFromParcel(source: Parcel): Text {
                    return Text(
                        source.readString()!!,
                        source.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Text?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class Link(val key: String, val text: String, val link: String)
            : LegalItem() {

            companion object {
                @JvmField val CREATOR: Parcelable.Creator<Link> = LinkCreator()
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Key, text, link is the order that LinkCreator reads back with three readString
             * calls.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(key)
                dest.writeString(text)
                dest.writeString(link)
            }

            class LinkCreator : Parcelable.Creator<Link> {

                override fun createFromParcel(source: Parcel): Link {
                    return Link(
                            source.readString()!!,
                            source.readString()!!,
                            source.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Link?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
