package com.yandex.passport.internal.ui.domik

/**
 * The mailing-list checkbox of the registration screens; NOT_SHOWED while it is not offered (the
 * checked states come with those screens).
 */
enum class UnsubscribeMailingStatus {
    NOT_SHOWED;

    fun toAnalyticsValue(): String = name.lowercase()
}
