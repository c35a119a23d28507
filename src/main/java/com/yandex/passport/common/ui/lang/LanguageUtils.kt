package com.yandex.passport.common.ui.lang

import java.util.Locale

/**
 * Language codes as the backend takes them.
 */
object LanguageUtils {

    /** The bare lower-case language of a tag: "en-US", "en_us" and "EN" all become "en". */
    @JvmStatic
    fun normalize(language: String): String =
        language.substringBefore('-').substringBefore('_').lowercase(Locale.ROOT)
}
