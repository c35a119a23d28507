/*
 * Holds a postal address as five strings and moves it into and out of an Android Parcel, or builds
 * it from JSON. writeToParcel and AddressCreator have to agree on the field order. parse builds
 * the same object from a JSON map.
 */
package payment

import android.os.Parcel
import android.os.Parcelable
import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.decodeJson

open class Address(
  val city: String,
  val country: String,
  val home: String,
  val street: String,
  val zip: String
) : Parcelable {
  override fun describeContents(): Int = 0
  /**
   * Fields are written as city, country, home, street, zip. createFromParcel reads the five
   * strings back in that same order, so reordering either side silently swaps fields.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(city)
    out.writeString(country)
    out.writeString(home)
    out.writeString(street)
    out.writeString(zip)
  }
  companion object {
    @JvmField val CREATOR: Parcelable.Creator<Address> = AddressCreator()
    // Reads an address from a JSON object with string fields city, country, home, street and zip.
    fun parse(item: JsonValue): Result2<Address> {
      return decodeJson(item, fun(json: JsonValue): Address {
        val map = json.requireMap()
        val city = map.getString("city")
        val country = map.getString("country")
        val home = map.getString("home")
        val street = map.getString("street")
        val zip = map.getString("zip")
        return Address(city, country, home, street, zip)
      })
    }
  }
  class AddressCreator : Parcelable.Creator<Address> {
    override fun createFromParcel(parcel: Parcel): Address {
      // Kotlin evaluates these arguments left to right, which matches the write order. A null
      // string read from the parcel throws a NullPointerException through !!.
      return Address(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
          parcel.readString()!!)
    }
    override fun newArray(size: Int): Array<Address?> {
      return arrayOfNulls(size)
    }
  }
}
