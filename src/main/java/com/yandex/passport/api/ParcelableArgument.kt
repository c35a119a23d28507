package com.yandex.passport.api

import android.os.Parcelable

/**
 * A value that travels in a Bundle as an argument of an SDK call.
 */
public interface ParcelableArgument : Parcelable
