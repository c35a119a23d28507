/*
 * Wraps another DomikResult and attaches a phone number. Kotlin delegation forwards every member
 * to the wrapped result except the skip set, toBundle and the parcel methods. writeToParcel writes
 * the wrapped result and then the number, and CREATOR reads them back in that same order.
 */
package com.yandex.passport.internal.ui.domik

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import java.util.EnumSet

class PhoneNumberDomikResult(
    private val domikResult: DomikResult,
    val phoneNumber: String,
) : DomikResult by domikResult {
    /**
     * Builds a new set on each access from the wrapped set plus BIND_PHONE. For example, {X}
     * becomes {X, BIND_PHONE}, and a set that already holds BIND_PHONE keeps a single copy.
     */
    override val skipFinishRegistrationActivities: EnumSet<EventTracker>
        get() = EnumSet.noneOf(EventTracker::class.java).apply {
            addAll(domikResult.skipFinishRegistrationActivities.toList() + EventTracker.BIND_PHONE)
        }

    // Bundles this result itself rather than the wrapped one.
    override fun toBundle(): Bundle = super.toBundle()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(domikResult, flags)
        out.writeString(phoneNumber)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhoneNumberDomikResult> {
            // Uses this class's loader to read the wrapped result. The !! throws if either value
            // comes back null.
            override fun createFromParcel(parcel: Parcel): PhoneNumberDomikResult? {
                @Suppress("DEPRECATION")
                return PhoneNumberDomikResult(
                    domikResult = parcel.readParcelable(
                        PhoneNumberDomikResult::class.java.classLoader
                    )!!,
                    phoneNumber = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<PhoneNumberDomikResult?> = arrayOfNulls(size)
        }
    }
}
