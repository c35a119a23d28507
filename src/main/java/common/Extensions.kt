package common

import android.os.Build

/** A missing flag counts as false. */
fun Boolean?.orFalse(): Boolean = this ?: false

/** A missing number counts as zero. */
fun Long?.orZero(): Long = this ?: 0L

/** Whether the device runs Android 7.0 (Nougat) or later. */
fun isNougatOrGreater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
