/*
 * Represents an order outcome as either a singleton success or an error that carries an
 * SdkException, and lets each case be sent through a Parcel. Each subclass has its own static
 * CREATOR, so a status written with writeParcelable is restored through the matching subclass by
 * class name. Success writes a single int marker and Error writes its exception as a Serializable.
 */
package com.yandex.plus.pay.api.model

import android.os.Parcel
import android.os.Parcelable
import app.error.SdkException

public sealed class OrderStatus : Parcelable {
    public object Success : OrderStatus() {
        @JvmField
        public val CREATOR: Parcelable.Creator<Success> = object : Parcelable.Creator<Success> {
            override fun createFromParcel(parcel: Parcel): Success {
                parcel.readInt() // discard the marker written by writeToParcel
                return Success
            }

            override fun newArray(size: Int): Array<Success?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The value is never checked on read; createFromParcel only consumes it so that the
            // parcel position stays aligned.
            parcel.writeInt(1)
        }
    }

    public data class Error(public val exception: SdkException) : OrderStatus() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeSerializable(exception)
        }

        override fun describeContents(): Int = 0

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<Error> = object : Parcelable.Creator<Error> {
                override fun createFromParcel(parcel: Parcel): Error {
                    // The parcel must hold a serialized SdkException at this position.
                    return Error(parcel.readSerializable() as SdkException)
                }

                override fun newArray(size: Int): Array<Error?> = arrayOfNulls(size)
            }
        }
    }
}
