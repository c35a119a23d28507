/*
 * Concrete PassportUid that pairs an Environment with a Long value. It is parcelled by hand and
 * can be built from any PassportUid implementation.
 */
package com.yandex.passport.api

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.common.core.Environment

data class PassportUidImpl constructor(
    override val environment: Environment,
    override val value: Long,
) : PassportUid, Parcelable {

    companion object {

        @JvmField
        val CREATOR =
            object : Parcelable.Creator<PassportUidImpl> {

                // Fields are read in the order writeToParcel writes them, environment first and
                // then value. The !! throws if the environment entry was written as null.
                override fun createFromParcel(parcel: Parcel) =
                    PassportUidImpl(
                        environment = parcel.readParcelable<Environment>(PassportUidImpl::class.java.classLoader)!!,
                        value = parcel.readLong(),
                    )

                override fun newArray(size: Int) =
                    arrayOfNulls<PassportUidImpl?>(size)
            }

        /**
         * Accepts any PassportUid and passes its environment through Environment.from.
         */
        fun fromPassportUid(passportUid: PassportUid): PassportUidImpl {
            // Only the environment goes through Environment.from, and value is taken over
            // unchanged.
            return PassportUidImpl(
                environment = Environment.from(passportUid.environment),
                value = passportUid.value,
            )
        }
    }

    /**
     * Builds a new PassportUidValue on every access rather than caching one.
     */
    val uidValue: PassportUidValue
        get() = PassportUidValue(value)

    override fun describeContents() =
        0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(environment, flags)
        parcel.writeLong(value)
    }
}
