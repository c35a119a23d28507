package com.yandex.passport.sloth.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Reads a non-null Parcelable written with writeParcelable.
 */
@Suppress("DEPRECATION")
internal inline fun <reified T : Parcelable> Parcel.readData(): T =
    checkNotNull(readParcelable<T>(T::class.java.classLoader)) { "${T::class.java.simpleName} is required here" }

/**
 * Reads a non-null value written with writeSerializable.
 */
@Suppress("DEPRECATION")
internal inline fun <reified T : Serializable> Parcel.readSerializable(): T = readSerializable() as T
