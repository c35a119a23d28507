package common

import android.content.res.Resources
import android.os.Build

/** A missing flag counts as false. */
fun Boolean?.orFalse(): Boolean = this ?: false

/** A missing number counts as zero. */
fun Long?.orZero(): Long = this ?: 0L

/** Whether the device runs Android 7.0 (Nougat) or later. */
fun isNougatOrGreater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

/** This many dp in pixels at the device's density. */
val Int.dpToPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
