/*
 * Pairs a BigDecimal amount with a currency string and makes the pair Parcelable. PriceCreator
 * reads the fields back in the order they were written: amount first, then currency.
 */
package offers

import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal

data class Price(val amount: BigDecimal,
                 val currency: String)
    : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Price> = PriceCreator()
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The amount goes through Java serialization, so PriceCreator must read it with
        // readSerializable and cast it back to BigDecimal.
        dest.writeSerializable(amount)
        dest.writeString(currency)
    }

    class PriceCreator : Parcelable.Creator<Price> {

        override fun createFromParcel(source: Parcel): Price {
            return Price (
                source.readSerializable() as BigDecimal,
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Price?> {
            return Array(size){null}
        }
    }
}
