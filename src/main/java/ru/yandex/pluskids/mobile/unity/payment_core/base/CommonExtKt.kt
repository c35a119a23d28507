/*
 * Converts dp to pixels by system density; 2f at density 3 gives 6f.
 */
@file:JvmName("CommonExtKt")

package ru.yandex.pluskids.mobile.unity.payment_core.base

import android.content.res.Resources

inline val Float.dpToPxF: Float
    get() = this * Resources.getSystem().displayMetrics.density
