package com.yandex.plus.pay.ui.core.api.theme

import android.content.Context
import android.graphics.drawable.Drawable

/**
 * The brand's drawables of the pay screens (drawables.YandexDrawableFactory, YangoDrawableFactory).
 */
interface PlusPayDrawableFactory {

    fun a(context: Context): Drawable

    fun b(context: Context): Drawable
}
