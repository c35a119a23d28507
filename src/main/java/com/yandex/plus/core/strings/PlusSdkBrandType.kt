package com.yandex.plus.core.strings

/** The brand the pay SDK shows itself under; it picks the default locale and the drawables. */
enum class PlusSdkBrandType {
    YANDEX,
    YANGO,
}
