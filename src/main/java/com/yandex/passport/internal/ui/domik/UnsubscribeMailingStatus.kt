package com.yandex.passport.internal.ui.domik

/**
 * The mailing-list checkbox of the registration screens: not shown, or shown and left checked or
 * unchecked by the user.
 */
enum class UnsubscribeMailingStatus {
    NOT_SHOWED,
    CHECKED,
    UNCHECKED,
}
